/*
 * An ease-out curve for animations. Motion starts fast and slows to a stop, mapping 0 to 0 and 1
 * to 1.
 */
package com.zalralio.car.activity;

import android.view.animation.Interpolator;

final class OutCubicInterpolator implements Interpolator {

	// cubic ease-out: 1 + (t - 1)^3
	@Override
	public float getInterpolation(float input) {
		// At input 0.5, f is -0.5 and f³ is -0.125, so the result is 0.875 and most of the motion
		// is done by the halfway point.
		float f = input - 1.0f;
		return 1.0f + f * f * f;
	}

}
