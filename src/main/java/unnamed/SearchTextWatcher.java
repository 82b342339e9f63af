/*
 * Passes the whole search text to MainActivity.applySearchQuery after each edit; the two earlier
 * TextWatcher callbacks are left empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralrarex.recorder.MainActivity;

/**
 * Filters the open list on every change of the search text.
 */
public final class SearchTextWatcher implements TextWatcher {

    public SearchTextWatcher(MainActivity activity) {
        this.activity = activity;
    }

    private MainActivity activity;

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The full current text is sent each time, not just the changed range; clearing the box
        // sends an empty string.
        MainActivity.applySearchQuery(activity, s.toString());
    }
}
