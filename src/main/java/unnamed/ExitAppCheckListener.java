/*
 * Each toggle is saved at once, not when the dialog closes, so the last state of the box stands
 * even if the dialog is then cancelled.
 */
package unnamed;

import android.content.Context;
import android.widget.CompoundButton;

import com.ralrarex.recorder.MainActivity;

/**
 * Stores the exit dialog's "never show again" box under the key onBackPressed reads.
 */
public final class ExitAppCheckListener implements CompoundButton.OnCheckedChangeListener {

    public ExitAppCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    private MainActivity activity;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // commit writes synchronously, and the stored value is isChecked itself, so unchecking
        // clears the choice.
        activity.getSharedPreferences("EXIT_APP_PREF_call_recorder", Context.MODE_PRIVATE).edit()
                .putBoolean("EXIT_APP_SEL_call_recorder", isChecked).commit();
    }
}
