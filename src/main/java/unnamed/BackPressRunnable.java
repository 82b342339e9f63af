package unnamed;

import com.ralrarex.recorder.MainActivity;

/**
 * Presses back again for the exit dialog's "yes"; backExitAllowed lets it close the screen.
 */
public final class BackPressRunnable implements Runnable {

    public BackPressRunnable(MainActivity activity) {
        this.activity = activity;
    }

    private MainActivity activity;

    @Override
    public final void run() {
        activity.onBackPressed();
    }
}
