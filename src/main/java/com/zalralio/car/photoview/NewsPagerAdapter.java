/*
 * Supplies one NewsPagerItem page per image URL to a ViewPager. instantiateItem builds the page
 * and starts a Glide load, which PhotoTarget completes by switching the page from its progress bar
 * to the photo. itemViews maps each live position to its page so destroyItem can find it again.
 */
package com.zalralio.car.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalralio.car.R;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class NewsPagerAdapter extends PagerAdapter {

	private ArrayList<String> urls;
	private Context context;
	
	public HashMap<Integer, View> itemViews = new HashMap<Integer, View>();

	public NewsPagerAdapter(Context context, ArrayList<String> list) {
		this.context = context;
		this.urls = list;
	}

	// 图片由Glide异步加载到item中，这里始终返回null
	private byte[] loadPhoto(NewsPagerItem item, int position) {
		// Glide caches both source and resized images on disk, skips its fade, and shows the
		// default car picture both while loading and on error.
		String file = this.urls.get(position);
		Glide.with(context).load(file)
			    .placeholder(R.drawable.img_car_detail_default)
			    .error(R.drawable.img_car_detail_default)
			    .diskCacheStrategy(DiskCacheStrategy.ALL )
			    .dontAnimate()
			    .into(new PhotoTarget(this, item.photoView, item));
		return null;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The page is found by position in itemViews, not through object.
		container.removeView(itemViews.get(position));
		itemViews.remove(position);
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero pages.
		return (this.urls == null || this.urls.size() <= 0) ? 0 : this.urls
				.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		NewsPagerItem item = new NewsPagerItem(context);
		// With null data the item starts out showing the progress bar. PhotoTarget switches it to
		// the photo when Glide finishes, which may be at once from its memory cache.
		item.setNewsPhoto(null);
		this.loadPhoto(item, position);
		container.addView(item);
		itemViews.put(position, item);
		return item;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key.
		return view == object;
	}

	
}
