/*
 * An ImageView whose zooming and panning are handled by a PhotoViewAttacher. The view itself keeps
 * the MATRIX scale type, while requested scale types, scale limits and the listeners are passed to
 * the attacher. The attacher is built in the constructor, rebuilt on attach if missing, and
 * cleaned up on detach. isDownloaded and the photo tap listener are kept here so they can be
 * handed to it again.
 */
package com.zalralio.car.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

	private ScaleType pendingScaleType;

	private PhotoViewAttacher attacher;

	private OnPhotoTapListener photoTapListener;

	public boolean isDownloaded = false;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attr) {
		this(context, attr, 0);
	}

	public PhotoView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		// Bypasses the override so the view itself keeps MATRIX.
		super.setScaleType(ScaleType.MATRIX);
		this.attacher = new PhotoViewAttacher(this, this.isDownloaded);
		// The ImageView constructor may call setScaleType before attacher exists, which parks the
		// value in pendingScaleType; it is applied here. pendingScaleType must stay without an
		// initializer, or Java would reset it to null after super returns.
		if (null != this.pendingScaleType) {
			setScaleType(this.pendingScaleType);
			this.pendingScaleType = null;
		}
	}

	public void zoomTo(float scale, float focalX, float focalY) {
		attacher.setScale(scale, focalX, focalY);
	}

	public RectF getDisplayRect() {
		return this.attacher.getDisplayRect();
	}

	public float getMaxScale() {
		return this.attacher.getMaximumScale();
	}

	public float getMidScale() {
		return this.attacher.getMediumScale();
	}

	public float getMinScale() {
		return this.attacher.getMinimumScale();
	}

	public float getScale() {
		return this.attacher.getScale();
	}

	@Override
	public ScaleType getScaleType() {
		// The served attacher asks for the scale type while it is being built, before attacher
		// is assigned; the view itself holds MATRIX then.
		return null == this.attacher ? super.getScaleType() : this.attacher.getScaleType();
	}

	@Override
	protected void onAttachedToWindow() {
		if (this.attacher == null) {
			this.attacher = new PhotoViewAttacher(this, this.isDownloaded);
		} else {
			this.attacher.isDownloaded = this.isDownloaded;
		}

		if (null != this.photoTapListener) {
			this.attacher.setOnPhotoTapListener(this.photoTapListener);
		}
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		// The attacher is kept, so a later attach reuses it.
		this.attacher.cleanup();
		super.onDetachedFromWindow();
	}

	public void setAllowParentInterceptOnEdge(
			boolean allowParentInterceptOnEdge) {
		this.attacher.setAllowParentInterceptOnEdge(allowParentInterceptOnEdge);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);

		// The null check covers calls made by the ImageView constructor before attacher is
		// assigned.
		if (null != attacher)
			this.attacher.update();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);

		if (null != attacher)
			this.attacher.update();
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);

		if (null != attacher)
			this.attacher.update();
	}

	public void setIsDownloaded(boolean isDownloaded) {
		// Stored on the view too, so onAttachedToWindow can pass it to a rebuilt attacher.
		this.isDownloaded = isDownloaded;
		if (this.attacher == null) {
			return;
		}
		this.attacher.isDownloaded = isDownloaded;
	}

	public void setMaxScale(float maxScale) {
		this.attacher.setMaximumScale(maxScale);
	}

	public void setMidScale(float midScale) {
		this.attacher.setMediumScale(midScale);
	}

	public void setMinScale(float minScale) {
		this.attacher.setMinimumScale(minScale);
	}

	@Override
	public void setOnLongClickListener(OnLongClickListener l) {
		// Long clicks are routed to the attacher instead of the view's own listener.
		this.attacher.setOnLongClickListener(l);
	}

	public void setOnMatrixChangeListener(OnMatrixChangeListener listener) {
		this.attacher.setOnMatrixChangeListener(listener);
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		// Kept so onAttachedToWindow can set it on the attacher again.
		this.photoTapListener = listener;
		if (this.attacher != null)
			this.attacher.setOnPhotoTapListener(listener);
	}

	public void setOnViewTapListener(OnViewTapListener listener) {
		this.attacher.setOnViewTapListener(listener);
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		if (null != attacher) {
			attacher.setScaleType(scaleType);
		} else {
			pendingScaleType = scaleType;
		}
	}
	
	public void setZoomable(boolean zoomable) {
		this.attacher.setZoomable(zoomable);
	}
}
