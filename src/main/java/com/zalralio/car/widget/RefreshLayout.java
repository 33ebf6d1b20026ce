/*
 * Builds itself from three children: a hidden header text, the ListView taking the leftover
 * height, and a hidden footer text. Touch handling turns a downward drag at the list's top into a
 * growing header. The scroll listener fires load-more when the list comes to rest on its end.
 */
package com.zalralio.car.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with pull-to-refresh and load-more. Pulling the list down from its top past the threshold
 * and letting go shows "正在刷新..." and asks the listener to refresh, until setPullRefresh(false).
 * While setPullMore(true) says that there is more, a scroll that comes to rest on the last row shows
 * "正在加载..." and asks it to load more, until the next setPullMore.
 */
public class RefreshLayout extends LinearLayout implements AbsListView.OnScrollListener {

    public interface OnLoadListener {
        void onRefresh();

        void onLoadMore();
    }

    private final ListView listView;
    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    /**
     * The pull distance, 60 dp in pixels, that pulled must pass before a release refreshes.
     */
    private final int threshold;
    private OnLoadListener loadListener;
    /**
     * While this is true, neither a new pull nor a load-more can start.
     */
    private boolean refreshing;
    private boolean moreEnabled;
    /**
     * Set when load-more fires and cleared only by setPullMore, so only one load runs at a time.
     */
    private boolean loadingMore;
    private float downY;
    private boolean pulling;

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        header = hint(context);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        footer = hint(context);
        footer.setText("正在加载...");
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        listView.setOnScrollListener(this);
    }

    private static TextView hint(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(GONE);
        return view;
    }

    public ListView getListView() {
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void addHeaderView(View view) {
        listView.addHeaderView(view);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        loadListener = listener;
    }

    public void setPullRefresh(boolean refreshing) {
        this.refreshing = refreshing;
        // The text and the zero padding undo whatever a pull left on the header.
        header.setText("正在刷新...");
        header.setPadding(0, 0, 0, 0);
        header.setVisibility(refreshing ? VISIBLE : GONE);
    }

    public void setPullMore(boolean enabled) {
        moreEnabled = enabled;
        // Clearing loadingMore and hiding the footer makes this the call that ends a load.
        loadingMore = false;
        footer.setVisibility(GONE);
    }

    private boolean atTop() {
        // An empty list counts as at its top; otherwise the first row must be showing, with its
        // top not above the list's edge.
        return listView.getChildCount() == 0
                || (listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && !refreshing && atTop() && ev.getY() - downY > touchSlop) {
            pulling = true;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Half the finger travel, so the header grows at half the drag; at density 2 the threshold
        // is 120, so a 300 px drag gives 150 and shows 松开刷新.
        int pulled = (int) (ev.getY() - downY) / 2;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pulling && pulled > 0) {
                    header.setVisibility(VISIBLE);
                    header.setText(pulled > threshold ? "松开刷新" : "下拉刷新");
                    // Half of pulled as padding above the text and half below makes the header
                    // pulled pixels taller.
                    header.setPadding(0, pulled / 2, 0, pulled / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only an UP past the threshold refreshes; a CANCEL or a short pull goes through
                // setPullRefresh(false), which hides the header.
                boolean release = pulling && pulled > threshold && ev.getAction() == MotionEvent.ACTION_UP;
                pulling = false;
                setPullRefresh(release);
                if (release && loadListener != null) {
                    loadListener.onRefresh();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Load-more also needs a listener, more pages, a non-empty list and the last row in view
        // at the moment scrolling stops.
        if (scrollState == SCROLL_STATE_IDLE && loadListener != null && moreEnabled && !loadingMore && !refreshing
                && view.getCount() > 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
            loadingMore = true;
            footer.setVisibility(VISIBLE);
            loadListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
