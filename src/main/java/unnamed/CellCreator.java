/*
 * Rebuilds PatternView.Cell objects from a Parcel, passing the reading to a Cell constructor that
 * also takes a constant zero byte.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrarex.recorder.PatternView.Cell;

public final class CellCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new Cell(parcel, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Cell[size];
    }
}
