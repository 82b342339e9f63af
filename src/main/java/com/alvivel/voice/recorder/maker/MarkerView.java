package com.alvivel.voice.recorder.maker;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

import unnamed.MarkerListener;

/**
 * Start or end marker of the editor. It passes drags, the left and right keys and focus to its
 * listener, which moves the selection.
 */
public class MarkerView extends ImageView {
	private MarkerListener listener;

	public MarkerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(MarkerListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (listener == null) {
			return super.onTouchEvent(event);
		}
		// Screen x, because the marker itself moves under the finger while dragging.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			requestFocus();
			listener.markerTouchStart(this, event.getRawX());
			break;
		case MotionEvent.ACTION_MOVE:
			listener.markerTouchMove(this, event.getRawX());
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			listener.markerTouchEnd(this);
			break;
		}
		return true;
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		if (gainFocus && listener != null) {
			listener.markerFocus(this);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (listener != null && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
			// A held key moves one pixel more with each repeat, up to 20 per step.
			int velocity = 1 + Math.min(event.getRepeatCount(), 19);
			if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
				listener.markerLeft(this, velocity);
			} else {
				listener.markerRight(this, velocity);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (listener != null) {
			listener.markerKeyUp();
		}
		return super.onKeyUp(keyCode, event);
	}
}
