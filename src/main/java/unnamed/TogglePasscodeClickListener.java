package unnamed;

import android.view.View;

import com.ralrarex.recorder.SettingActivity;

/**
 * Row click that sets the passcode toggle from the stored flag, not from the toggle's current
 * state.
 */
public final class TogglePasscodeClickListener implements View.OnClickListener {
    private SettingActivity activity;

    public TogglePasscodeClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        SettingActivity.getPasswordEnableToggle(this.activity).setChecked(!RecorderPrefs.isPassEnabled(this.activity));
    }
}
