package unnamed;

import android.view.View;

import com.ralrarex.recorder.SettingActivity;

/**
 * Row click that flips the outgoing-call toggle. Storing the value is left to the toggle's change
 * listener.
 */
public final class ToggleRecordOutCallClickListener implements View.OnClickListener {
    private SettingActivity activity;

    public ToggleRecordOutCallClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        SettingActivity.getRecordOutCallToggle(this.activity).setChecked(!SettingActivity.getRecordOutCallToggle(this.activity).isChecked());
    }
}
