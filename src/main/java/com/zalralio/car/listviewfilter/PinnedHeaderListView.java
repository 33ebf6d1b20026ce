/*
 * Extends a list with three overlay children that it measures, lays out and draws itself: a pinned
 * section header, an index bar and a letter preview. Scrolling moves the header through
 * updatePinnedHeader, based on the state the adapter reports. Touches near the right edge are
 * offered to the IndexBarView, which calls back onLetterChanged to jump the list and move the
 * preview. The overlays are drawn after the list rows so they sit on top, and setAdapter requires
 * an adapter that implements PinnedHeaderAdapter.
 */
package com.zalralio.car.listviewfilter;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalralio.car.R;

public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener, OnLetterChangedListener {
	private View pinnedHeaderView;
	private View indexBarView;
	private View previewView;

	public boolean pinnedVisible = false; // 头部指示条是否显示
	public boolean previewVisible = false; // 左侧预览文本是否显示 
	public boolean indexBarVisible = true; // 索引条是否显示

	int pinnedWidth;
	int pinnedHeight;

	int indexBarWidth;
	int indexBarHeight;
	int indexBarMargin;

	int previewWidth;
	int previewHeight;
	float previewY;

	public PinnedHeaderAdapter pinnedAdapter;

	Context context;

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	private void updatePinnedHeader(int firstVisibleItem) {
		if (pinnedHeaderView == null)
			return;
		// Unknown states match no case and leave pinnedVisible as it was.
		int firstVisibleItemViewType = pinnedAdapter.getPinnedHeaderState(firstVisibleItem);

		switch (firstVisibleItemViewType) {
		case 0: // 隐藏
			pinnedVisible = false;
			break;

		case 1: // 固定在顶部
			// Re-lays out only when the header has moved, for example back from a pushed-up
			// offset.
			if (pinnedHeaderView.getTop() != 0)
				pinnedHeaderView.layout(0, 0, pinnedWidth, pinnedHeight);
			pinnedAdapter.configurePinnedHeader(pinnedHeaderView, firstVisibleItem);
			pinnedVisible = true;
			break;

		case 2: // 被下一个分组顶上去
			View firstView = getChildAt(0);
			int bottom = firstView.getBottom();
			int headerHeight = pinnedHeaderView.getHeight();
			int y;
			// Lines the header's bottom up with the first row's bottom. With a 40 px header and a
			// row ending at 25, y = -15 and the header spans -15 to 25, sliding out as the next
			// section arrives.
			if (bottom < headerHeight) {
				y = bottom - headerHeight;
			} else {
				y = 0;
			}
			if (pinnedHeaderView.getTop() != y) {
				pinnedHeaderView.layout(0, y, pinnedWidth, pinnedHeight + y);
			}
			pinnedAdapter.configurePinnedHeader(pinnedHeaderView, firstVisibleItem);
			pinnedVisible = true;
			break;
		}
	}

	private void setPreviewTextVisibility(Boolean isVisible) {
		if (isVisible)
			previewVisible = true;
		else
			previewVisible = false;
		// Redraws so dispatchDraw shows or hides the preview at once.
		invalidate();
	}

	@Override
	public void onLetterChanged(float touchY, int position, String letter) {
		// Stored for onLayout, which centers the preview vertically on this y.
		previewY = touchY;
		if (previewView instanceof TextView) {
			((TextView) previewView).setText(letter);
		}
		setSelection(position);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Overlays are drawn after the rows and in this order, so the preview sits above the bar
		// and the bar above the header.
		super.dispatchDraw(canvas);
		Log.d("jdoe", "PinnedHeaderListView--dispatchDraw--");
		if (pinnedHeaderView != null && pinnedVisible) {
			drawChild(canvas, pinnedHeaderView, getDrawingTime());
		}
		if (indexBarView != null && indexBarVisible) {
			drawChild(canvas, indexBarView, getDrawingTime());
		}
		if (previewView != null && previewVisible) {
			drawChild(canvas, previewView, getDrawingTime());
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		boolean intercept;
		Log.d("jdoe", "PinnedHeaderListView--onInterceptTouchEvent-1-");
		switch (e.getAction()) {
        case MotionEvent.ACTION_DOWN:
        		Log.d("jdoe", "PinnedHeaderListView--onInterceptTouchEvent-ACTION_DOWN-");
	        	// A down within the index_bar_view_horw dimension of the right edge is handed to
	        	// the bar. If the bar claims it, the list intercepts, so the rest of the gesture
	        	// reaches onTouchEvent instead of scrolling the list.
	        	if (indexBarView != null && indexBarVisible) {
				View v = this;
				int width = v.getWidth();
				float horw = getResources().getDimension(R.dimen.index_bar_view_horw);
				if (e.getX() > width - horw) {
					boolean toeat = ((IndexBarView) indexBarView).onTouchEvent(e);
					if (toeat) {
						Log.d("jdoe", "PinnedHeaderListView--onInterceptTouchEvent-mIndexBarView-onTouchEvent-");
						intercept = true;
						break;
					}
				}
			}
        // A down that the bar does not claim falls through to here, and the list decides as usual.
        default:
        		intercept = super.onInterceptTouchEvent(e);
	        break;
		}
		return intercept; 		
	}

	/**
	 * onLayout方法中对pinnedHeaderView进行layout,而pinnedHeaderView的位置通过updatePinnedHeader()中参数的设定而决定
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		Log.d("jdoe", "PinnedHeaderListView--onLayout--");
		if (pinnedHeaderView != null) {
			pinnedHeaderView.layout(0, 0, pinnedWidth, pinnedHeight);
			updatePinnedHeader(getFirstVisiblePosition());
		}
		if (indexBarView != null) {
			// Right-aligned, with the margin on every side: a 1080 px list, a 10 px margin and a
			// 60 px bar give left 1010 and right 1070.
			indexBarView.layout(getMeasuredWidth() - indexBarMargin - indexBarWidth, indexBarMargin, getMeasuredWidth() - indexBarMargin,
					getMeasuredHeight() - indexBarMargin);
		}

		if (previewView != null && previewVisible) {
			// Placed just left of the bar and centered on previewY: previewY 500 and height 100
			// give top 450 and bottom 550. The index bar must be set whenever the preview is
			// visible.
			previewView.layout(indexBarView.getLeft() - previewWidth, (int) previewY - previewHeight / 2, indexBarView.getLeft(), (int) (previewY - previewHeight
					/ 2) + previewHeight);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		Log.d("jdoe", "PinnedHeaderListView--onMeasure--");
		if (pinnedHeaderView != null) {
			measureChild(pinnedHeaderView, widthMeasureSpec, heightMeasureSpec);
			pinnedWidth = pinnedHeaderView.getMeasuredWidth();
			pinnedHeight = pinnedHeaderView.getMeasuredHeight();
		}
		if (indexBarView != null) {
			measureChild(indexBarView, widthMeasureSpec, heightMeasureSpec);
			indexBarWidth = indexBarView.getMeasuredWidth();
			indexBarHeight = indexBarView.getMeasuredHeight();
		}
		// The preview is measured only while visible, so previewWidth and previewHeight keep their
		// last values otherwise.
		if (previewView != null && previewVisible) {
			measureChild(previewView, widthMeasureSpec, heightMeasureSpec);
			previewWidth = previewView.getMeasuredWidth();
			previewHeight = previewView.getMeasuredHeight();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if ((pinnedHeaderView != null))
			updatePinnedHeader(firstVisibleItem);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		Log.d("jdoe", "PinnedHeaderListView--onTouchEvent--");
		// Every event goes to the bar first. The bar returns true only for a down inside it or a
		// move while touching, so the preview shows during a drag and is hidden on release or on
		// any other touch.
		if (indexBarView != null && ((IndexBarView) indexBarView).onTouchEvent(ev)) {
			setPreviewTextVisibility(true);
			return true;
		}
		setPreviewTextVisibility(false);
		return super.onTouchEvent(ev);
	}


	/**
	 * 适配器必须实现PinnedHeaderAdapter接口
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		// The cast throws ClassCastException at once for an adapter that does not implement
		// PinnedHeaderAdapter.
		pinnedAdapter = (PinnedHeaderAdapter) adapter;
		super.setAdapter(adapter);
	}

	/**
	 * 设置IndexBarView
	 * @param indexBarView 索引条
	 */
	public void setIndexBarView(View indexBarView) {
		indexBarMargin = (int) context.getResources().getDimension(R.dimen.index_bar_view_margin);
		this.indexBarView = indexBarView;
	}

	/**
	 * 设置IndexBar可见或者不可见
	 * @param visible true可见，false不可见
	 */
	public void setIndexBarVisibility(Boolean visible) {
		// No redraw is requested here; the bar also checks this flag before reporting a selection.
		if (visible)
			indexBarVisible = true;
		else
			indexBarVisible = false;
	}

	/**
	 * 设置顶部指示条
	 * @param pinnedHeaderView view
	 */
	public void setPinnedHeaderView(View pinnedHeaderView) {
		this.pinnedHeaderView = pinnedHeaderView;
		if (this.pinnedHeaderView != null) {
			setFadingEdgeLength(0);
		}
	}

	public void setPreviewView(View preView) {
		previewView = preView;
	}

}
