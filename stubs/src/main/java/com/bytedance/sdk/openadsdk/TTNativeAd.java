// Stand-in for the Pangle ad SDK's native ad base type and its interaction callbacks.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public abstract class TTNativeAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
