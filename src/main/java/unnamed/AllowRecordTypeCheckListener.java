package unnamed;

import android.widget.CompoundButton;

import com.ralrarex.recorder.SettingActivity;

/**
 * Stores the notification switch state. No other action is taken.
 */
public final class AllowRecordTypeCheckListener implements CompoundButton.OnCheckedChangeListener {
    private SettingActivity activity;

    public AllowRecordTypeCheckListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        RecorderPrefs.setShowNotification(this.activity, z);
    }
}
