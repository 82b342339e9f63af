/*
 * A click handler that calls SettingActivity.showAudioSourceDialog on the activity given at
 * construction; it holds no other state.
 */
package unnamed;

import android.view.View;

import com.ralrarex.recorder.SettingActivity;

/**
 * Row click that opens the audio-source dialog.
 */
public final class ShowAudioSourceDialogClickListener implements View.OnClickListener {
    private SettingActivity activity;

    public ShowAudioSourceDialogClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        SettingActivity.showAudioSourceDialog(this.activity);
    }
}
