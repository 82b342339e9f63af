package unnamed;

import android.widget.RadioGroup;

import com.ralrarex.recorder.R;
import com.ralrarex.recorder.SettingActivity;

/**
 * Maps the checked radio id to a format code from 1 to 5, stores it, updates the label and closes
 * the dialog.
 */
public final class FileFormatRadioListener implements RadioGroup.OnCheckedChangeListener {
    private SettingActivity activity;

    public FileFormatRadioListener(SettingActivity ac) {
        this.activity = ac;
    }

    @Override
    public final void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt) {
        if (paramInt == R.id.rad_3gp) {
            RecorderPrefs.setFileExtension(this.activity, 1);
        } else if (paramInt == R.id.rad_mpg) {
            RecorderPrefs.setFileExtension(this.activity, 2);
        } else if (paramInt == R.id.rad_amr) {
            RecorderPrefs.setFileExtension(this.activity, 3);
        } else if (paramInt == R.id.rad_mp3) {
            RecorderPrefs.setFileExtension(activity, 4);
        } else if (paramInt == R.id.rad_wav) {
            RecorderPrefs.setFileExtension(this.activity, 5);
        } else {
            // Any unknown id falls back to code 4, the same code as mp3.
            RecorderPrefs.setFileExtension(this.activity, 4);
        }
        // The label is built from the stored value read back, so it always matches what was
        // persisted.
        int i = RecorderPrefs.getFileExtension(this.activity);
        SettingActivity.setAudioExtensionText(this.activity, i);
        this.activity.dialog.dismiss();
    }
}
