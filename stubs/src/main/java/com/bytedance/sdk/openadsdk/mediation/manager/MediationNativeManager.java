package com.bytedance.sdk.openadsdk.mediation.manager;

// Stand-in for the GroMore native ad manager of the Pangle ad SDK: tells a template ad from a self-rendered one.
public interface MediationNativeManager {
    boolean isExpress();
}
