// Stand-in for the GDT ad SDK's splash: a fetch answers onNoAD before init or for an empty position id,
// otherwise onADLoaded; shown in a container, the placeholder reports present and exposure, ticks each
// second while its time runs and is then dismissed; a tap on it reports a click.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import stubs.ads.PlaceholderAd;

public class SplashAD {
    /** How long a loaded splash stays valid. */
    private static final long EXPIRE_TIME = 30 * 60 * 1000;

    private final Activity mActivity;
    private final String mPosId;
    private final SplashADListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mMillisLeft;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        mActivity = activity;
        mPosId = posId;
        mListener = listener;
    }

    public void fetchAdOnly() {
        fetch(null);
    }

    public void fetchAndShowIn(ViewGroup container) {
        fetch(container);
    }

    /** The placeholder is not auctioned. */
    public int getECPMLevel() {
        return 0;
    }

    private void fetch(ViewGroup container) {
        AdError error = GDTAdSdk.loadError(mPosId);
        mHandler.post(() -> {
            if (error != null) {
                mListener.onNoAD(error);
                return;
            }
            mListener.onADLoaded(System.currentTimeMillis() + EXPIRE_TIME);
            if (container != null) {
                View view = PlaceholderAd.view(mActivity);
                PlaceholderAd.onWindow(view, () -> {
                    mListener.onADPresent();
                    mListener.onADExposure();
                    mMillisLeft = PlaceholderAd.SPLASH_TIME;
                    tick();
                }, () -> mHandler.removeCallbacksAndMessages(null));
                view.setOnClickListener(v -> mListener.onADClicked());
                container.removeAllViews();
                container.addView(view);
            }
        });
    }

    private void tick() {
        if (mMillisLeft <= 0) {
            mListener.onADDismissed();
            return;
        }
        mListener.onADTick(mMillisLeft);
        mMillisLeft -= 1000;
        mHandler.postDelayed(this::tick, 1000);
    }
}
