/*
 * ViewPager whose intercept check swallows any exception from the base implementation and then
 * declines to intercept, leaving the touch to the page.
 */
package com.zalralio.car.photoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NewsPagerView extends ViewPager {

	public NewsPagerView(Context context) {
		super(context);
	}

	public NewsPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (Exception ex) {
			return false;
		}
	}
}
