/*
 * Recreates PatternView.SavedState instances from a Parcel, passing the reading to a SavedState
 * constructor, and builds arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrarex.recorder.PatternView.SavedState;

public final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new SavedState(parcel, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SavedState[size];
    }
}
