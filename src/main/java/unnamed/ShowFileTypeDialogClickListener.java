/*
 * A click handler that calls SettingActivity.showFileTypeDialog on the activity given at
 * construction; it holds no other state.
 */
package unnamed;

import android.view.View;

import com.ralrarex.recorder.SettingActivity;

/**
 * Row click that opens the recording file-format dialog.
 */
public final class ShowFileTypeDialogClickListener implements View.OnClickListener {
    private SettingActivity activity;

    public ShowFileTypeDialogClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        SettingActivity.showFileTypeDialog(this.activity);
    }
}
