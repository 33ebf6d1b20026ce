/*
 * Supplies the three pages of the main pager: position 0 builds a HomeFragment, 1 a
 * GoodsHomeFragment and 2 a UserFragment. MainTabSelectedListener passes the selected tab's
 * position to the activity, and these positions must match the tab order.
 */
package com.zalralio.car.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.zalralio.car.fragment.BaseFragment;
import com.zalralio.car.fragment.GoodsHomeFragment;
import com.zalralio.car.fragment.HomeFragment;
import com.zalralio.car.fragment.UserFragment;

public class MainPagerAdapter extends FragmentPagerAdapter{

	final MainActivity activity;
	
	public MainPagerAdapter(MainActivity act, FragmentManager fm, Context cxt) {
		super(fm);
		this.activity = act;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}
	
	@Override
	public int getCount() {
		// Keeps every position handed to getItem within 0 to 2. Raising this count without adding
		// a case makes getItem return null for the new position.
		return 3;
	}

	@Override
	public Fragment getItem(int pos) {
		// Stays null for any position outside the switch.
		BaseFragment frag = null;
		switch(pos) {
		case 0:
			frag = new HomeFragment();
			break;
		case 1:
			frag = new GoodsHomeFragment();
			break;
		case 2:
			frag = new UserFragment();
			break;
		}
		return frag;
	}

	@Override
	public long getItemId(int position) {
		// The inherited id is the position, so the pager tags each cached fragment by its index.
		return super.getItemId(position);
	}
}
