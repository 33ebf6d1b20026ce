/*
 * Callback through which IndexBarView reports the touch y, the list position to jump to and the
 * touched letter.
 */
package com.zalralio.car.listviewfilter;

public abstract interface OnLetterChangedListener {
	public abstract void onLetterChanged(float y, int pos, String letter);
}
