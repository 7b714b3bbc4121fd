package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

// Stand-in helper of the Baidu ad SDK stand-in (no counterpart in the SDK): the placeholder ad view and the
// full-screen showing that the ad classes of this package share.
final class AdStandIn {
    static final long CLOSE_DELAY = 500;
    static final long SPLASH_TIME = 3000;

    private AdStandIn() {
    }

    /** Why a load for this ad place fails (the SDK is not initialised or the place id is empty), or null. */
    static String loadError(String adPlaceId) {
        if (!BDAdConfig.sInit) {
            return "SDK未初始化";
        }
        return adPlaceId == null || adPlaceId.isEmpty() ? "广告位id为空" : null;
    }

    /** The placeholder ad: the word 广告 in white on a dark colour. */
    static TextView view(Context context) {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setTextColor(Color.WHITE);
        view.setTextSize(20);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFF37474F);
        view.setMinHeight(Math.round(60 * context.getResources().getDisplayMetrics().density));
        view.setClickable(true);
        return view;
    }

    /** Runs shown when the view is attached to a window and hidden when it leaves it. */
    static void onWindow(View view, Runnable shown, Runnable hidden) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                shown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                hidden.run();
            }
        });
    }

    /**
     * Covers the activity with the placeholder; after CLOSE_DELAY ended runs, after another CLOSE_DELAY the
     * placeholder goes away and closed runs.
     */
    static void cover(Activity activity, Handler handler, Runnable ended, Runnable closed) {
        View view = view(activity);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        handler.postDelayed(ended, CLOSE_DELAY);
        handler.postDelayed(() -> {
            ((ViewGroup) view.getParent()).removeView(view);
            closed.run();
        }, 2 * CLOSE_DELAY);
    }
}
