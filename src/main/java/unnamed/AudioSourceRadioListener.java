package unnamed;

import android.widget.RadioGroup;

import com.ralrarex.recorder.R;
import com.ralrarex.recorder.SettingActivity;

/**
 * Stores 0 for the microphone and 1 for any other choice, then refreshes the label and closes the
 * dialog.
 */
public final class AudioSourceRadioListener implements RadioGroup.OnCheckedChangeListener {
    private SettingActivity activity;

    public AudioSourceRadioListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (i == R.id.rad_mic) {
            RecorderPrefs.setAudioSource(this.activity, 0);
        } else {
            RecorderPrefs.setAudioSource(this.activity, 1);
        }
        // The parameter is reused to hold the stored value read back, so the label matches
        // preferences.
        i = RecorderPrefs.getAudioSource(this.activity);
        SettingActivity.setAudioSourceText(this.activity, i);
        this.activity.dialog.dismiss();
    }
}
