/*
 * Click handler for the pro dialog that stores false under MainActivity's buy-pro key in the
 * recorder preferences file, then closes the dialog.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import com.ralrarex.recorder.MainActivity;

public final class DismissAndResetClickListener implements View.OnClickListener {
    private MainActivity activity;

    public DismissAndResetClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 is Context.MODE_PRIVATE, and the file is the one RecorderPrefs uses for its call
        // settings.
        SharedPreferences.Editor edit = MainActivity.getAppContext(this.activity).getSharedPreferences(RecorderPrefs.prefFileName, 0).edit();
        edit.putBoolean(MainActivity.getBuyProPrefKey(this.activity), false);
        // commit writes synchronously, so the flag is saved before the dialog closes;
        // ProLaterClickListener only dismisses.
        edit.commit();
        this.activity.proDialog.dismiss();
    }
}
