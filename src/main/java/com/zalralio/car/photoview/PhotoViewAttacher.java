/*
 * Extends the library attacher with an isDownloaded flag set at construction and a three-argument
 * setScale that zooms to a focal point.
 */
package com.zalralio.car.photoview;

import android.widget.ImageView;

/**
 * The served PhotoView attacher (pinch, double-tap and drag zoom) with the downloaded flag that
 * PhotoView hands on and a zoom to a focal point.
 */
public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {
    /**
     * Only stored here; the attacher's own code never reads it.
     */
    public boolean isDownloaded;

    public PhotoViewAttacher(ImageView imageView, boolean isDownloaded) {
        super(imageView);
        this.isDownloaded = isDownloaded;
    }

    public void setScale(float scale, float focalX, float focalY) {
        // false is the library's animate argument, so the zoom jumps straight to the new scale.
        setScale(scale, focalX, focalY, false);
    }

    /**
     * The view's own scale type, which stays MATRIX while the attacher draws through the matrix; the
     * served attacher checks that the view reports it. The attacher's scale type is kept inside.
     */
    @Override
    public ImageView.ScaleType getScaleType() {
        return ImageView.ScaleType.MATRIX;
    }
}
