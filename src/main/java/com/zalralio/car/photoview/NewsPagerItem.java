/*
 * A full-screen pager page that stacks a zoomable PhotoView under a centered progress bar and
 * shows one or the other. setNewsPhoto decodes raw bytes: empty or undecodable data shows the
 * progress bar, and anything else shows the bitmap. showPhoto is the path used when the image is
 * set from outside, as PhotoTarget does. Both success paths copy loaded into the PhotoView through
 * setIsDownloaded.
 */
package com.zalralio.car.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class NewsPagerItem extends RelativeLayout implements OnPhotoTapListener {

	private Context context;

	private boolean loaded = false;

	public PhotoView photoView;

	private ProgressBar progressBar;

	private int screenWidth, screenHeight;

	public NewsPagerItem(Context context) {
		super(context);
		this.context = context;

		setBackgroundColor(getResources().getColor(android.R.color.transparent));
		// Screen size is kept as the focal point for resetScale.
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		screenHeight = context.getResources().getDisplayMetrics().heightPixels;

		/** photo view **/
		this.photoView = new PhotoView(context);
		this.photoView.setOnPhotoTapListener(this);
		// The progress bar is 100 by 100 px.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.addRule(CENTER_IN_PARENT);
		addView(photoView, lp);

		/** progress bar **/
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
		LayoutParams lp2 = new LayoutParams(100, 100);
		lp2.addRule(CENTER_IN_PARENT);
		addView(progressBar, lp2);
	}

	public Bitmap decodeSampledBitmap(byte[] data, int screenWidth, int screenHeight) {
		if (data == null || data.length == 0)
			return null;
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the image size into outWidth and outHeight.
			options.inJustDecodeBounds = true;
			Bitmap tempBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
			if (tempBitmap != null) {
				tempBitmap.recycle();
			}
			// 采样率至少为1
			if (options.inSampleSize <= 1)
				options.inSampleSize = 1;
			// 最大尺寸
			int MAX_PIXEL = 1280 * 2160;
			// Raises the sample size one step at a time until width times height divided by it
			// fits MAX_PIXEL (2,764,800). A 4000 by 3000 image gives 3,000,000 at 4 and 2,400,000
			// at 5, so 5 is used.
			while (options.outHeight * options.outWidth / options.inSampleSize > MAX_PIXEL) {
				options.inSampleSize++;
			}
			options.inJustDecodeBounds = false;
			options.inPurgeable = true;
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (OutOfMemoryError ex) {
		}
		// Null when decoding fails or runs out of memory.
		return bitmap;
	}

	public void showPhoto() {
		this.loaded = true;
		this.progressBar.setVisibility(View.INVISIBLE);
		this.photoView.setVisibility(View.VISIBLE);
		this.photoView.setIsDownloaded(loaded);
	}

	@Override
	public void onPhotoTap(View view, float x, float y) {
	}

	public void resetScale() {
		// Zooms back to 1 around the screen center only when the photo is scaled.
		if (this.photoView.getScale() != 1.0F) {
			this.photoView.zoomTo(1.0f, screenWidth / 2, screenHeight / 2);
		}
	}

	public void setNewsPhoto(byte[] data) {
		Bitmap bitmap = null;
		boolean failure = false;
		if (data != null && data.length != 0) {
			bitmap = this.decodeSampledBitmap(data, screenWidth, screenHeight);
			if (bitmap != null) {
				this.loaded = true;
			} else {
				failure = true;
			}
		} else {
			failure = true;
		}

		// Empty data or a failed decode shows the progress bar and hides the photo.
		if (failure) {
			this.loaded = false;
			this.progressBar.setVisibility(View.VISIBLE);
			this.photoView.setVisibility(View.INVISIBLE);
		} else {
			this.loaded = true;
			this.progressBar.setVisibility(View.INVISIBLE);
			this.photoView.setVisibility(View.VISIBLE);
			this.photoView.setIsDownloaded(loaded);
			this.photoView.setImageBitmap(bitmap);
		}
	}
}
