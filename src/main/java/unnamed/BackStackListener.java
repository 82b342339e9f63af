package unnamed;

import android.support.v4.app.FragmentManager;

import com.ralrarex.recorder.MainActivity;

/**
 * Hides the keyboard when a fragment is popped by back, so it does not stay over the list.
 */
public final class BackStackListener implements FragmentManager.OnBackStackChangedListener {

    public BackStackListener(MainActivity activity) {
        this.activity = activity;
    }

    private MainActivity activity;

    @Override
    public final void onBackStackChanged() {
        activity.clearSearchFocus();
    }
}
