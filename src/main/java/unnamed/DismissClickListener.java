/*
 * Holds the MainActivity only to reach its exit dialog; unlike ConfirmClickListener it leaves the
 * back-exit flag as it was.
 */
package unnamed;

import android.view.View;

import com.ralrarex.recorder.MainActivity;

/**
 * Exit dialog "no": closes the dialog and stays.
 */
public final class DismissClickListener implements View.OnClickListener {

    public DismissClickListener(MainActivity activity) {
        this.activity = activity;
    }

    private MainActivity activity;

    @Override
    public final void onClick(View v) {
        MainActivity.getExitDialog(activity).dismiss();
    }
}
