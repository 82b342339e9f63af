package unnamed;

import android.view.View;

import com.ralrarex.recorder.SettingActivity;

/**
 * Row click that flips the incoming-call toggle. Storing the value is left to the toggle's change
 * listener.
 */
public final class ToggleRecordInCallClickListener implements View.OnClickListener {
    private SettingActivity activity;

    public ToggleRecordInCallClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        SettingActivity.getRecordInCallToggle(this.activity).setChecked(!SettingActivity.getRecordInCallToggle(this.activity).isChecked());
    }
}
