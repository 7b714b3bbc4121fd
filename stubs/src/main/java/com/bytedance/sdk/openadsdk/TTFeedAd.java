package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import stubs.ads.PlaceholderAd;

// Stand-in for the Pangle ad SDK's feed ad: an express ad whose render gives a placeholder view, reported
// shown when it is on screen.
public class TTFeedAd extends TTNativeAd {
    private final Context mContext;
    private final AdSlot mAdSlot;
    private View mView;
    private MediationExpressRenderListener mRenderListener;

    TTFeedAd(Context context, AdSlot adSlot) {
        mContext = context;
        mAdSlot = adSlot;
    }

    /** The placeholder is a template (express) ad. */
    public MediationNativeManager getMediationManager() {
        return () -> true;
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        mRenderListener = listener;
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mRenderListener != null) {
                mRenderListener.onRenderSuccess(getAdView(), mAdSlot.mImgWidth, mAdSlot.mImgHeight, true);
            }
        });
    }

    public View getAdView() {
        if (mView == null) {
            mView = PlaceholderAd.view(mContext);
            PlaceholderAd.onWindow(mView, () -> {
                if (mRenderListener != null) {
                    mRenderListener.onAdShow();
                }
            }, () -> {
            });
        }
        return mView;
    }
}
