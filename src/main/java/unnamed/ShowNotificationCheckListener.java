/*
 * Writes each change of the notification switch to RecorderPrefs.setShowNotification, with the
 * settings activity as the context.
 */
package unnamed;

import android.widget.CompoundButton;

import com.ralrarex.recorder.SettingActivity;

/**
 * Stores the notification switch state. No other action is taken.
 */
public final class ShowNotificationCheckListener implements CompoundButton.OnCheckedChangeListener {
    private SettingActivity activity;

    public ShowNotificationCheckListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // This also fires for changes made by setChecked in code, so those write the value too.
        RecorderPrefs.setShowNotification(this.activity, isChecked);
    }
}
