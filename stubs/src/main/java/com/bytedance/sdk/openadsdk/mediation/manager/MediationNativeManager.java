// Stand-in for the GroMore native ad manager of the Pangle ad SDK: tells a template ad from a self-rendered one.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationNativeManager {
    boolean isExpress();
}
