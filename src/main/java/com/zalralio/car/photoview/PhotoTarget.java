/*
 * Glide target that loads into a page's PhotoView and, on success or failure alike, tells the
 * NewsPagerItem to hide its progress bar and show the photo view.
 */
package com.zalralio.car.photoview;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

class PhotoTarget extends GlideDrawableImageViewTarget {
	
	final NewsPagerAdapter adapter;
	final NewsPagerItem item;
	
	PhotoTarget(NewsPagerAdapter adapter, ImageView view, NewsPagerItem item) {
		super(view);
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onResourceReady(GlideDrawable resource,	GlideAnimation<? super GlideDrawable> animation) {
		// The drawable is set first, so PhotoView refreshes its attacher before the page becomes
		// visible.
		super.onResourceReady(resource, animation);
		item.showPhoto();
	}

	@Override
	public void onLoadFailed(Exception e, Drawable errorDrawable) {
		// The PhotoView shows the error picture in place of the progress bar.
		super.onLoadFailed(e, errorDrawable);
		item.showPhoto();
	}
}
