package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ralrarex.recorder.MainActivity;

/**
 * The keyboard's search key closes the keyboard; the list is already filtered as the text changes.
 */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public SearchEditorActionListener(MainActivity activity) {
        this.activity = activity;
    }

    private MainActivity activity;

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.clearSearchFocus();
            return true;
        }
        return false;
    }
}
