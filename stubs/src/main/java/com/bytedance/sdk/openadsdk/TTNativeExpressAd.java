// Stand-in for the Pangle ad SDK's express (template) ad such as a banner: a placeholder view that reports
// itself shown when it is on screen.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import stubs.ads.PlaceholderAd;

public class TTNativeExpressAd {
    private final Context mContext;
    private View mView;
    private ExpressAdInteractionListener mListener;

    TTNativeExpressAd(Context context) {
        mContext = context;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mListener = listener;
    }

    /** The callback of the dislike dialog; the placeholder offers no close. */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public View getExpressAdView() {
        if (mView == null) {
            mView = PlaceholderAd.view(mContext);
            PlaceholderAd.onWindow(mView, () -> {
                if (mListener != null) {
                    mListener.onAdShow(mView, 0);
                }
            }, () -> {
            });
        }
        return mView;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
