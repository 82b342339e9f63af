package com.ralrarex.recorder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import unnamed.CellCreator;
import unnamed.ClearPatternTask;
import unnamed.OnPatternListener;
import unnamed.SavedStateCreator;

/**
 * A 3x3 grid of dots joined by one stroke. The pattern is read as text: one digit per cell, 1 to 9
 * row by row, in the order the cells were drawn.
 */
public class PatternView extends View {
	private final ArrayList<Cell> pattern = new ArrayList<Cell>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Runnable clearTask = new ClearPatternTask(this);
	private OnPatternListener listener;
	private boolean inProgress;
	private boolean wrong;
	private float touchX;
	private float touchY;

	public PatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void setOnPatternListener(OnPatternListener listener) {
		this.listener = listener;
	}

	public String getPattern() {
		StringBuilder text = new StringBuilder();
		for (Cell cell : pattern) {
			text.append(cell.row * 3 + cell.column + 1);
		}
		return text.toString();
	}

	/**
	 * Shows the drawn pattern in red for a moment, then clears it.
	 */
	public void showWrong() {
		wrong = true;
		invalidate();
		postDelayed(clearTask, 800);
	}

	/**
	 * Clears at once and drops a delayed clear still waiting, so it cannot wipe the next stroke.
	 */
	public void clear() {
		removeCallbacks(clearTask);
		clearPattern();
	}

	public void clearPattern() {
		pattern.clear();
		wrong = false;
		inProgress = false;
		invalidate();
		if (listener != null) {
			listener.onPatternCleared();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			clear();
			inProgress = true;
			if (listener != null) {
				listener.onPatternStart();
			}
			addCellAt(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			// A fast stroke passes some cells only between two move events.
			for (int i = 0; i < event.getHistorySize(); i++) {
				addCellAt(event.getHistoricalX(i), event.getHistoricalY(i));
			}
			addCellAt(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_UP:
			inProgress = false;
			if (listener != null && !pattern.isEmpty()) {
				listener.onPatternDetected();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			clearPattern();
			break;
		}
		touchX = event.getX();
		touchY = event.getY();
		invalidate();
		return true;
	}

	/**
	 * Only the middle third of a cell takes a touch, so a stroke passing between two dots takes
	 * neither.
	 */
	private void addCellAt(float x, float y) {
		float cellWidth = getWidth() / 3f;
		float cellHeight = getHeight() / 3f;
		int column = (int) Math.floor(x / cellWidth);
		int row = (int) Math.floor(y / cellHeight);
		if (row < 0 || row > 2 || column < 0 || column > 2 || isDrawn(row, column)
				|| Math.abs(x - (column + 0.5f) * cellWidth) > cellWidth / 6
				|| Math.abs(y - (row + 0.5f) * cellHeight) > cellHeight / 6) {
			return;
		}
		pattern.add(new Cell(row, column));
		if (listener != null) {
			listener.onPatternCellAdded();
		}
	}

	private boolean isDrawn(int row, int column) {
		for (Cell cell : pattern) {
			if (cell.row == row && cell.column == column) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = Math.min(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cellWidth = getWidth() / 3f;
		float cellHeight = getHeight() / 3f;
		int drawnColor = wrong ? Color.RED : Color.rgb(0x21, 0x96, 0xF3);
		paint.setColor(drawnColor);
		// The path joins the drawn cells in order and, while drawing, runs on to the finger.
		for (int i = 1; i < pattern.size(); i++) {
			Cell from = pattern.get(i - 1);
			Cell to = pattern.get(i);
			canvas.drawLine((from.column + 0.5f) * cellWidth, (from.row + 0.5f) * cellHeight,
					(to.column + 0.5f) * cellWidth, (to.row + 0.5f) * cellHeight, paint);
		}
		if (inProgress && !pattern.isEmpty()) {
			Cell last = pattern.get(pattern.size() - 1);
			canvas.drawLine((last.column + 0.5f) * cellWidth, (last.row + 0.5f) * cellHeight, touchX, touchY, paint);
		}
		float radius = Math.min(cellWidth, cellHeight) / 10;
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				paint.setColor(isDrawn(row, column) ? drawnColor : Color.GRAY);
				canvas.drawCircle((column + 0.5f) * cellWidth, (row + 0.5f) * cellHeight, radius, paint);
			}
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		return new SavedState(super.onSaveInstanceState(), pattern);
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		pattern.clear();
		pattern.addAll(savedState.pattern);
	}

	/**
	 * One dot of the grid.
	 */
	public static class Cell implements Parcelable {
		public static final Parcelable.Creator<Cell> CREATOR = new CellCreator();
		final int row;
		final int column;

		Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		/**
		 * The byte only tells this constructor apart; CellCreator passes 0.
		 */
		public Cell(Parcel in, byte unused) {
			row = in.readInt();
			column = in.readInt();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			out.writeInt(row);
			out.writeInt(column);
		}
	}

	/**
	 * Keeps the drawn cells across a rebuild of the view.
	 */
	public static class SavedState extends BaseSavedState {
		public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
		final ArrayList<Cell> pattern;

		SavedState(Parcelable superState, ArrayList<Cell> pattern) {
			super(superState);
			this.pattern = new ArrayList<Cell>(pattern);
		}

		public SavedState(Parcel in, byte unused) {
			super(in);
			pattern = in.createTypedArrayList(Cell.CREATOR);
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeTypedList(pattern);
		}
	}
}
