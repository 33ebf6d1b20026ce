/*
 * Forwards each tab selection to the activity as a page index, so tab order must match the pager's
 * positions 0 to 2.
 */
package com.zalralio.car.activity;

import android.support.design.widget.TabLayout.OnTabSelectedListener;
import android.support.design.widget.TabLayout.Tab;

public class MainTabSelectedListener implements OnTabSelectedListener {

	final MainActivity activity;
	
	public MainTabSelectedListener(MainActivity activity){
		this.activity = activity;
	}

	@Override
	public void onTabReselected(Tab tab) {
	}

	@Override
	public void onTabSelected(Tab tab) {
		int pos = tab.getPosition();
		// Reselecting or leaving a tab does nothing, so only a change of tab reaches showFragment.
		activity.showFragment(pos);
	}

	@Override
	public void onTabUnselected(Tab tab) {
	}
}
