package unnamed;

import android.view.View;

import com.ralrarex.recorder.SettingActivity;

/**
 * Row click that opens the audio-source dialog.
 */
public final class ShowSettingDialogClickListener implements View.OnClickListener {
    private SettingActivity activity;

    public ShowSettingDialogClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        SettingActivity.showAudioSourceDialog(this.activity);
    }
}
