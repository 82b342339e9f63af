package unnamed;

import android.view.View;

import com.ralrarex.recorder.MainActivity;

/**
 * Hides the keyboard once the search box loses focus, e.g. when onResume focuses the main layout.
 */
public final class SearchFocusListener implements View.OnFocusChangeListener {

    public SearchFocusListener(MainActivity activity) {
        this.activity = activity;
    }

    private MainActivity activity;

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            activity.clearSearchFocus();
        }
    }
}
