package unnamed;

import android.view.View;

import com.ralrarex.recorder.SettingActivity;

/**
 * Row click that flips the outgoing-call toggle. Storing the value is left to the toggle's change
 * listener.
 */
public final class ToggleSettingThreeClickListener implements View.OnClickListener {
    private SettingActivity activity;

    public ToggleSettingThreeClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        SettingActivity.getRecordOutCallToggle(this.activity).setChecked(!SettingActivity.getRecordOutCallToggle(this.activity).isChecked());
    }
}
