/*
 * Stores the audio source picked in a settings dialog's radio group, refreshes the settings label
 * from the stored value, then closes the dialog.
 */
package unnamed;

import android.widget.RadioGroup;

import com.ralrarex.recorder.R;
import com.ralrarex.recorder.SettingActivity;

public final class AudioSourceRadioListener implements RadioGroup.OnCheckedChangeListener {
    private SettingActivity activity;

    public AudioSourceRadioListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Only rad_mic stores 0; every other checked id stores 1, which is also the getter's
        // default.
        if (checkedId == R.id.rad_mic) {
            RecorderPrefs.setAudioSource(this.activity, 0);
        } else {
            RecorderPrefs.setAudioSource(this.activity, 1);
        }
        // The label shows the stored value read back, so it matches preferences.
        SettingActivity.setAudioSourceText(this.activity, RecorderPrefs.getAudioSource(this.activity));
        // Dismissing comes last, after the preference and the label are both updated.
        this.activity.dialog.dismiss();
    }
}
