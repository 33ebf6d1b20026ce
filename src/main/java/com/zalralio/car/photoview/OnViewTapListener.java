package com.zalralio.car.photoview;

/**
 * Told of a tap on the view; the served attacher's listener type.
 */
public interface OnViewTapListener extends uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener {
}
