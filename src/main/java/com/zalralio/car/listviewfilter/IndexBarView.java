/*
 * Draws a vertical column of index letters and turns touches on it into list jumps.
 * PinnedHeaderListView measures, lays out and draws this view itself and hands it the list's own
 * touch events, so y values arrive in the list's coordinates. The touched slot is looked up in
 * letters and positions and reported to listener.
 */
package com.zalralio.car.listviewfilter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class IndexBarView extends View {
	private float topPadding;
	private int selectedIndex = -1;
	private float touchY;
	private boolean touching = false;

	Context context;
	/**
	 * Read by the same index as positions, so positions must be at least as long as letters.
	 */
	ArrayList<String> letters;
	ArrayList<Integer> positions;
	Paint paint;
	OnLetterChangedListener listener;

	public IndexBarView(Context context) {
		super(context);
		this.context = context;
	}
	
	public IndexBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public IndexBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	void updateSelection(float y) {
	    if(listener instanceof PinnedHeaderListView ) {
	        if(!((PinnedHeaderListView)listener).indexBarVisible)
	            return;
	    }
		touchY = y;
		// Subtracting getTop() makes y local to the bar. For example, a bar 260 px tall with no
		// padding and 26 letters has 10 px slots, so y = getTop() + 35 selects index 3. The int
		// cast truncates toward zero, so a point less than one slot above the top still yields 0.
		selectedIndex = (int) ((touchY - getTop() - topPadding) / ((getMeasuredHeight() - 2 * topPadding) / letters.size()));
		if (!(selectedIndex < 0 || selectedIndex >= letters.size())) {
			int pos = positions.get(selectedIndex);
			String letter = letters.get(selectedIndex);
			listener.onLetterChanged(touchY, pos, letter);
		}
	}
	
	boolean isInside(float x, float y) {
		return x >= getLeft() && y >= getTop() && y <= getTop() + getMeasuredHeight();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if ((letters != null) && (letters.size() > 1)) {
			int length = letters.size();
			float itemHeight = (getMeasuredHeight() - topPadding * 2) / length;
			float yPos = (itemHeight - (paint.descent() - paint.ascent())) / 2;
			for (int i = 0; i < length; i++) {
				String letter = letters.get(i);
				float xPos = (getMeasuredWidth() - paint.measureText(letter)) / 2;
				canvas.drawText(letter, xPos, topPadding + i * itemHeight + yPos + paint.descent(), paint);
			}
		}
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (isInside(event.getX(), event.getY())) {
				touching = true;
				updateSelection(event.getY());
			} else {
				selectedIndex = -1;
				return false;
			}
			return true;
		// Returns false even after a gesture, so the list hides its preview on release.
		case MotionEvent.ACTION_UP:
			if (touching) {
				touching = false;
				selectedIndex = -1;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (touching) {
				updateSelection(event.getY());
				return true;
			}
			break;
		}
		return false;
	}
}
