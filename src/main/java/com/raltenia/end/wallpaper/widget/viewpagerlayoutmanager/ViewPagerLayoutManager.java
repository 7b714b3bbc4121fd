/*
 * Turns RecyclerView scrolling into page events. A PagerSnapHelper, attached together with the
 * child listener, does the snapping. scrollVerticallyBy records the latest scroll direction in
 * mDrift, which the child-detach listener uses to tell onPageRelease which way the list was
 * moving. After the first layout with children the snapped page becomes the selection, and
 * onPageSelected fires each time scrolling goes idle on a different snapped page.
 */
package com.raltenia.end.wallpaper.widget.viewpagerlayoutmanager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical LinearLayoutManager that shows one page at a time: a PagerSnapHelper settles every
 * scroll or fling on a single item, and the OnViewPagerListener hears when the first layout is
 * done, which page was settled on and which page left the screen.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mListener;
    private boolean mInitComplete;
    /**
     * Set from the snap view on the first layout; if there is none it stays NO_POSITION, so the
     * first page settled on is then reported.
     */
    private int mSelectedPosition = RecyclerView.NO_POSITION;
    /** The last scroll distance: positive while moving on to later pages. */
    private int mDrift;

    private final RecyclerView.OnChildAttachStateChangeListener mChildListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            if (mListener != null) {
                // An mDrift of zero counts as moving on, so isNext is true when the last scroll
                // had no distance.
                mListener.onPageRelease(mDrift >= 0, getPosition(view));
            }
        }
    };

    public ViewPagerLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mSnapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(mChildListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(mChildListener);
        mSnapHelper.attachToRecyclerView(null);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Runs once: mInitComplete stays true, so later layouts, even after the data changes,
        // neither fire onInitComplete again nor reset the selection.
        if (!mInitComplete && getChildCount() > 0) {
            mInitComplete = true;
            View snapView = mSnapHelper.findSnapView(this);
            mSelectedPosition = snapView == null ? RecyclerView.NO_POSITION : getPosition(snapView);
            if (mListener != null) {
                mListener.onInitComplete();
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The requested dy is recorded before scrolling, so it gives the direction even when the
        // list scrolls less at an end.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        View snapView = mSnapHelper.findSnapView(this);
        if (snapView == null) {
            return;
        }
        int position = getPosition(snapView);
        if (position != mSelectedPosition) {
            mSelectedPosition = position;
            if (mListener != null) {
                // With 5 items, settling on position 4 gives isBottom true.
                mListener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }
}
