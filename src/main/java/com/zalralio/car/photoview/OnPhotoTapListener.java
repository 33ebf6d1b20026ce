package com.zalralio.car.photoview;

/**
 * Told of a tap on the photo; the served attacher's listener type.
 */
public interface OnPhotoTapListener extends uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {
}
