/*
 * Keeps a single child, the adapter's view for current, which setSelection swaps and reports to
 * the linked CircleFlowIndicator. A data-set observer reselects the page when the adapter changes.
 * flowTask re-posts itself on the view's handler every flowInterval; it is posted on attach and
 * removed on detach.
 */
package com.zalralio.car.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

/**
 * Shows one page of its adapter at a time. A horizontal swipe moves to the next or previous page,
 * and while auto-flow runs (from the start, every three seconds, until stopAutoFlow) the pages
 * advance by themselves, wrapping at the end. The height is the width times the height ratio.
 */
public class ViewFlow extends FrameLayout {
    private BaseAdapter adapter;
    private CircleFlowIndicator indicator;
    private int current;
    private double heightRatio;
    /**
     * Milliseconds between automatic page changes; startAutoFlow replaces the value.
     */
    private long flowInterval = 3000;
    /**
     * True from the start, so attaching the view begins auto-flow with no call to startAutoFlow.
     */
    private boolean autoFlow = true;
    private float downX;
    private final int touchSlop;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Rebuilds the page at current; setSelection clamps it if the data shrank.
            setSelection(current);
        }
    };

    private final Runnable flowTask = new Runnable() {
        @Override
        public void run() {
            if (getCount() > 0) {
                // Wraps at the end: with 4 pages, page 3 advances to (3+1)%4 = 0.
                setSelection((current + 1) % getCount());
            }
            // Re-posts even when there are no pages, so the loop keeps running until
            // removeCallbacks.
            postDelayed(this, flowInterval);
        }
    };

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeightRatio(double ratio) {
        heightRatio = ratio;
        requestLayout();
    }

    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // setSelection(0) shows the first page at once instead of waiting for a data change.
        adapter.registerDataSetObserver(observer);
        setSelection(0);
    }

    public int getCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    public void setFlowIndicator(CircleFlowIndicator indicator) {
        this.indicator = indicator;
        indicator.setViewFlow(this);
    }

    public void setSelection(int position) {
        removeAllViews();
        if (getCount() == 0) {
            current = 0;
            return;
        }
        // Clamped to the range 0 to count-1, so a position past the end shows the last page.
        current = Math.max(0, Math.min(position, getCount() - 1));
        // No view is recycled; the page is built anew on every change.
        View page = adapter.getView(current, null, this);
        addView(page);
        if (indicator != null) {
            indicator.onSwitched(page, current);
        }
    }

    public void startAutoFlow(long interval) {
        // Removing the pending task first keeps only one queued, so calling this twice does not
        // double the rate.
        removeCallbacks(flowTask);
        flowInterval = interval;
        autoFlow = true;
        postDelayed(flowTask, interval);
    }

    public void stopAutoFlow() {
        autoFlow = false;
        removeCallbacks(flowTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoFlow) {
            removeCallbacks(flowTask);
            postDelayed(flowTask, flowInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(flowTask);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        // Intercepts a move once the finger has gone sideways past the touch slop, taking the
        // swipe away from the page.
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && getCount() > 0) {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) > touchSlop) {
                // A left swipe (negative dx) adds 1, and a right swipe adds count-1, which is one
                // step back modulo count: with 5 pages, a right swipe on page 0 gives (0+4)%5 = 4.
                setSelection((current + (dx < 0 ? 1 : getCount() - 1)) % getCount());
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (heightRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * heightRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
