// Stand-in for the GDT ad SDK's banner view: loadAD answers onNoAD before init or for an empty position id,
// otherwise it shows a placeholder inside itself (onADReceive) and reports the exposure once it is on screen.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import stubs.ads.PlaceholderAd;

public class UnifiedBannerView extends FrameLayout {
    private final String mPosId;
    private final UnifiedBannerADListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mDestroyed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        mPosId = posId;
        mListener = listener;
    }

    /** Seconds between refreshes; a refresh would load the same placeholder, so the value is not kept. */
    public void setRefresh(int refresh) {
    }

    public void loadAD() {
        AdError error = GDTAdSdk.loadError(mPosId);
        mHandler.post(() -> {
            if (mDestroyed) {
                return;
            }
            if (error != null) {
                mListener.onNoAD(error);
                return;
            }
            View view = PlaceholderAd.view(getContext());
            PlaceholderAd.onWindow(view, mListener::onADExposure, () -> {
            });
            removeAllViews();
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mListener.onADReceive();
        });
    }

    /** Drops the placeholder; no callback follows. */
    public void destroy() {
        mDestroyed = true;
        mHandler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
