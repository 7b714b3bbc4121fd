// Stand-in for the GDT ad SDK's reward video: loadAD answers onError before init or for an empty position
// id, otherwise onADLoad and onVideoCached; showAD covers the activity, reports shown and exposed, video
// complete and the reward, then closes by itself.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import stubs.ads.PlaceholderAd;

public class RewardVideoAD {
    private final String mPosId;
    private final RewardVideoADListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mLoaded;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        mPosId = posId;
        mListener = listener;
    }

    public void loadAD() {
        AdError error = GDTAdSdk.loadError(mPosId);
        mHandler.post(() -> {
            if (error != null) {
                mListener.onError(error);
                return;
            }
            mLoaded = true;
            mListener.onADLoad();
            mListener.onVideoCached();
        });
    }

    /** Shows a loaded ad once, right after the current callback. */
    public void showAD(Activity activity) {
        if (!mLoaded) {
            return;
        }
        mLoaded = false;
        mHandler.post(() -> {
            PlaceholderAd.cover(activity, mHandler, () -> {
                mListener.onVideoComplete();
                Map<String, Object> reward = new HashMap<>();
                reward.put("transId", UUID.randomUUID().toString());
                mListener.onReward(reward);
            }, mListener::onADClose);
            mListener.onADShow();
            mListener.onADExpose();
        });
    }
}
