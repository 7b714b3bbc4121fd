// The shared part of the ad SDK stand-ins (no counterpart in any SDK): the placeholder ad view and the
// full-screen showing that the ad classes of all the ad SDK stand-ins use.
package stubs.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class PlaceholderAd {
    public static final long CLOSE_DELAY = 500;
    public static final long SPLASH_TIME = 3000;

    private PlaceholderAd() {
    }

    /** The placeholder ad: the word 广告 in white on a dark colour. */
    public static TextView view(Context context) {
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
    public static void onWindow(View view, Runnable shown, Runnable hidden) {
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
     * Covers the activity with the placeholder and returns it; after CLOSE_DELAY ended runs, after another
     * CLOSE_DELAY the placeholder goes away and closed runs.
     */
    public static View cover(Activity activity, Handler handler, Runnable ended, Runnable closed) {
        View view = view(activity);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        handler.postDelayed(ended, CLOSE_DELAY);
        handler.postDelayed(() -> {
            remove(view);
            closed.run();
        }, 2 * CLOSE_DELAY);
        return view;
    }

    /** Takes the view out of its parent, if it has one. */
    public static void remove(View view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
