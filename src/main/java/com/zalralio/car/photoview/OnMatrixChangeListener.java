package com.zalralio.car.photoview;

/**
 * Told of a change of the photo's matrix; the served attacher's listener type.
 */
public interface OnMatrixChangeListener extends uk.co.senab.photoview.PhotoViewAttacher.OnMatrixChangedListener {
}
