package unnamed;

import com.ralrarex.recorder.MainActivity;

/**
 * Checks the open tab's drawer item again after Feedback, which opens no tab, took the check.
 */
public final class RefreshRunnable implements Runnable {

    public RefreshRunnable(MainActivity activity) {
        this.activity = activity;
    }

    private MainActivity activity;

    @Override
    public final void run() {
        activity.setCurrentMenuId(activity.currentMenuId);
    }
}
