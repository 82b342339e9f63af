package unnamed;

import android.view.View;

import com.ralrarex.recorder.SettingActivity;

/**
 * Row click that flips the notification toggle. Storing the value is left to its change listener.
 */
public final class ToggleShowNotificationClickListener implements View.OnClickListener {
    private SettingActivity activity;

    public ToggleShowNotificationClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        SettingActivity.getShowNotificationToggle(this.activity).setChecked(!SettingActivity.getShowNotificationToggle(this.activity).isChecked());
    }
}
