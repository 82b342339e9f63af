/*
 * A Runnable that marks the navigation drawer item whose id equals the activity's currentMenuId as
 * checked.
 */
package unnamed;

import com.ralrarex.recorder.MainActivity;

public final class CheckMenuRunnable implements Runnable {

    public CheckMenuRunnable(MainActivity activity) {
        this.activity = activity;
    }

    private MainActivity activity;

    @Override
    public final void run() {
        MainActivity.getNavigationView(this.activity).getMenu().findItem(this.activity.currentMenuId).setChecked(true);
    }
}
