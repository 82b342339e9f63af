package unnamed;

import android.view.View;

import com.ralrarex.recorder.SettingActivity;

/**
 * Row click that flips the allow-record toggle. Storing the value is left to the toggle's own
 * change listener.
 */
public final class ToggleAllowRecordClickListener implements View.OnClickListener {
    private SettingActivity activity;

    public ToggleAllowRecordClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        SettingActivity.getAllowRecordToggle(this.activity).setChecked(!SettingActivity.getAllowRecordToggle(this.activity).isChecked());
    }
}
