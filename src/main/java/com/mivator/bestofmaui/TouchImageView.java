/*
 * Zooms the whole view with setScaleX/Y while a pinch goes on, and keeps one running scale across
 * gestures. Every touch goes only to the ScaleGestureDetector.
 */
package com.mivator.bestofmaui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that a pinch zooms, from its normal size up to three times, around the fingers.
 */
public class TouchImageView extends ImageView {

	private float scale = 1f;
	private ScaleGestureDetector scaleDetector;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						// The scale is clamped to 1..3: at 2.5, a factor of 1.5 gives 3.75, which
						// is stored as 3.
						scale = Math.max(1f, Math.min(3f, scale * detector.getScaleFactor()));
						setPivotX(detector.getFocusX());
						setPivotY(detector.getFocusY());
						setScaleX(scale);
						setScaleY(scale);
						return true;
					}
				});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// Returning true claims the whole event stream, so the detector sees every pointer.
		return true;
	}
}
