package unnamed;

import android.view.View;

import com.ralrarex.recorder.MainActivity;

/**
 * Exit dialog "yes": closes the dialog, allows the next back press to exit and performs it shortly
 * after, once the dialog is gone.
 */
public final class ConfirmClickListener implements View.OnClickListener {

    public ConfirmClickListener(MainActivity activity) {
        this.activity = activity;
    }

    private MainActivity activity;

    @Override
    public final void onClick(View v) {
        MainActivity.getExitDialog(activity).dismiss();
        MainActivity.setBackExitAllowed(activity, true);
        MainActivity.scheduleBackPress(activity);
    }
}
