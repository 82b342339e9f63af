/*
 * Maps the checked file-format radio button to an integer code, stores it, shows the stored code
 * in the settings label and closes the dialog.
 */
package unnamed;

import android.widget.RadioGroup;

import com.ralrarex.recorder.R;
import com.ralrarex.recorder.SettingActivity;

public final class FileFormatRadioListener implements RadioGroup.OnCheckedChangeListener {
    private SettingActivity activity;

    public FileFormatRadioListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Codes by button: rad_3gp 1, rad_mpg 2, rad_amr 3, rad_mp3 4, rad_wav 5; an unrecognised
        // id falls back to 4, the same as rad_mp3 and the getter's default from Android M on.
        if (checkedId == R.id.rad_3gp) {
            RecorderPrefs.setFileExtension(this.activity, 1);
        } else if (checkedId == R.id.rad_mpg) {
            RecorderPrefs.setFileExtension(this.activity, 2);
        } else if (checkedId == R.id.rad_amr) {
            RecorderPrefs.setFileExtension(this.activity, 3);
        } else if (checkedId == R.id.rad_mp3) {
            RecorderPrefs.setFileExtension(activity, 4);
        } else if (checkedId == R.id.rad_wav) {
            RecorderPrefs.setFileExtension(this.activity, 5);
        } else {
            RecorderPrefs.setFileExtension(this.activity, 4);
        }
        // Reading the value back keeps the label in line with what preferences hold; for example,
        // rad_amr stores 3 and the label is set from 3.
        SettingActivity.setAudioExtensionText(this.activity, RecorderPrefs.getFileExtension(this.activity));
        this.activity.dialog.dismiss();
    }
}
