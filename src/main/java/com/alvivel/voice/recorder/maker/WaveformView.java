package com.alvivel.voice.recorder.maker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.ralrarex.recorder.R;

import unnamed.RingtoneFileUtils;
import unnamed.WaveformListener;

/**
 * Waveform of the editor: one vertical bar per pixel for the gain of the frames under it, the
 * selection between start and end in another colour and the playback line. Positions are pixels
 * of the whole waveform at the current zoom level; offset is the pixel at the left edge.
 */
public class WaveformView extends View {
	// Pixels per frame of each zoom level. The default level draws one frame per pixel, the
	// levels below average 2 or 4 frames into one pixel and the levels above widen a frame.
	private static final double[] SCALES = {0.25, 0.5, 1, 2, 4};
	private static final int DEFAULT_ZOOM = 2;

	public int zoomLevel = DEFAULT_ZOOM;
	public boolean isInitialized = false;
	private int[] gains;
	private int maxGain;
	private double framesPerSecond;
	private int start;
	private int end;
	private int offset;
	private int playback = -1;
	private WaveformListener listener;
	private VelocityTracker velocityTracker;
	private final int minFlingVelocity;
	private final Paint wavePaint = new Paint();
	private final Paint selectedPaint = new Paint();
	private final Paint playbackPaint = new Paint();

	public WaveformView(Context context, AttributeSet attrs) {
		super(context, attrs);
		minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
		wavePaint.setColor(Color.LTGRAY);
		selectedPaint.setColor(getResources().getColor(R.color.colorPrimary));
		playbackPaint.setColor(getResources().getColor(R.color.colorAccent));
	}

	public void setListener(WaveformListener listener) {
		this.listener = listener;
	}

	/**
	 * Takes the frame gains of a loaded file and starts at the default zoom level.
	 */
	public void setSoundFile(RingtoneFileUtils soundFile) {
		gains = soundFile.getFrameGains();
		maxGain = 1;
		for (int gain : gains) {
			maxGain = Math.max(maxGain, gain);
		}
		framesPerSecond = (double) soundFile.getSampleRate() / soundFile.getSamplesPerFrame();
		zoomLevel = DEFAULT_ZOOM;
		isInitialized = true;
		invalidate();
	}

	public void applyDensity(float density) {
		playbackPaint.setStrokeWidth(2 * density);
	}

	/**
	 * Width of the whole waveform in pixels. It is rounded up, so the last pixel of a zoomed out
	 * level still reaches the last frame.
	 */
	public int maxPos() {
		return gains == null ? 0 : (int) Math.ceil(gains.length * SCALES[zoomLevel]);
	}

	public void setParameters(int start, int end, int offset) {
		this.start = start;
		this.end = end;
		this.offset = offset;
	}

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return end;
	}

	public int getOffset() {
		return offset;
	}

	// Pixel of the playback line, or -1 for none
	public void setPlayback(int pos) {
		playback = pos;
	}

	public boolean canZoomIn() {
		return zoomLevel < SCALES.length - 1;
	}

	public boolean canZoomOut() {
		return zoomLevel > 0;
	}

	public void zoomIn() {
		if (canZoomIn()) {
			changeZoom(zoomLevel + 1);
		}
	}

	public void zoomOut() {
		if (canZoomOut()) {
			changeZoom(zoomLevel - 1);
		}
	}

	/**
	 * Sets the level alone: the positions the editor holds are already pixels of that level, as
	 * when it restores its zoom on a new view after a rotation.
	 */
	public void setZoomLevel(int level) {
		zoomLevel = Math.max(0, Math.min(level, SCALES.length - 1));
		invalidate();
	}

	/**
	 * Moves to another level keeping start, end and playback on the same frames, and the view
	 * centered on the same time within the same bounds as the editor's scrolling.
	 */
	private void changeZoom(int level) {
		double factor = SCALES[level] / SCALES[zoomLevel];
		int halfWidth = getMeasuredWidth() / 2;
		int center = offset + halfWidth;
		zoomLevel = level;
		start = rescale(start, factor);
		end = rescale(end, factor);
		if (playback >= 0) {
			playback = rescale(playback, factor);
		}
		offset = Math.max(0, Math.min(rescale(center, factor) - halfWidth, maxPos() - halfWidth));
		invalidate();
	}

	private int rescale(int pos, double factor) {
		return Math.min((int) Math.ceil(pos * factor), maxPos());
	}

	public int secondsToFrames(double seconds) {
		// Rounded, and never past the last frame, which the rounded up maxPos can reach.
		return Math.min((int) (seconds * framesPerSecond + 0.5), gains.length);
	}

	public int secondsToPixels(double seconds) {
		return (int) (seconds * framesPerSecond * SCALES[zoomLevel] + 0.5);
	}

	public double pixelsToSeconds(int pixels) {
		return pixels / (framesPerSecond * SCALES[zoomLevel]);
	}

	public int millisecsToPixels(int msecs) {
		return (int) (msecs * framesPerSecond * SCALES[zoomLevel] / 1000.0 + 0.5);
	}

	public int pixelsToMillisecs(int pixels) {
		return (int) (pixels * 1000.0 / (framesPerSecond * SCALES[zoomLevel]) + 0.5);
	}

	// Gain of one pixel: its frame when zoomed in, the mean of its frames when zoomed out.
	private int gainAt(int pixel) {
		double scale = SCALES[zoomLevel];
		if (scale >= 1) {
			return gains[(int) (pixel / scale)];
		}
		int from = pixel * (int) (1 / scale);
		int to = Math.min(from + (int) (1 / scale), gains.length);
		int sum = 0;
		for (int i = from; i < to; i++) {
			sum += gains[i];
		}
		return sum / (to - from);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (gains == null) {
			return;
		}
		int width = getMeasuredWidth();
		int mid = getMeasuredHeight() / 2;
		int last = Math.min(width, maxPos() - offset);
		for (int x = Math.max(0, -offset); x < last; x++) {
			int pixel = offset + x;
			float half = (float) gainAt(pixel) / maxGain * (mid - 1);
			canvas.drawLine(x, mid - half, x, mid + half + 1, pixel >= start && pixel < end ? selectedPaint : wavePaint);
		}
		if (playback >= offset && playback < offset + width) {
			canvas.drawLine(playback - offset, 0, playback - offset, 2 * mid, playbackPaint);
		}
		// The editor moves its markers and scroll from here while anything still moves.
		if (listener != null) {
			listener.waveformDraw();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (listener == null) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			velocityTracker = VelocityTracker.obtain();
			velocityTracker.addMovement(event);
			listener.waveformTouchStart(event.getX());
			break;
		case MotionEvent.ACTION_MOVE:
			if (velocityTracker != null) {
				velocityTracker.addMovement(event);
			}
			listener.waveformTouchMove(event.getX());
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A fast lift is a fling; anything slower ends the touch, which a short tap turns
			// into playback.
			float velocity = 0;
			if (velocityTracker != null) {
				velocityTracker.addMovement(event);
				velocityTracker.computeCurrentVelocity(1000);
				velocity = velocityTracker.getXVelocity();
				velocityTracker.recycle();
				velocityTracker = null;
			}
			if (Math.abs(velocity) > minFlingVelocity) {
				listener.waveformFling(velocity);
			} else {
				listener.waveformTouchEnd();
			}
			break;
		}
		return true;
	}
}
