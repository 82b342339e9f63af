/*
 * A Runnable that shows the main screen's pro dialog. Any exception from that call is swallowed,
 * so it does not propagate to the thread running this.
 */
package unnamed;

import com.ralrarex.recorder.MainActivity;

public final class ShowProDialogRunnable implements Runnable {

    public ShowProDialogRunnable(MainActivity activity) {
        this.activity = activity;
    }

    private MainActivity activity;

    @Override
    public final void run() {
        try {
            MainActivity.showProDialog(this.activity);
        } catch (Exception e) {
        }

    }
}
