/*
 * Reacts to the passcode switch by opening the pattern passcode screen in create-new mode when
 * turned on and in destroy mode when turned off.
 */
package unnamed;

import android.content.Intent;
import android.widget.CompoundButton;

import com.ralrarex.recorder.PatternChangePassActivity;
import com.ralrarex.recorder.SettingActivity;

public final class PasscodeToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
    private SettingActivity activity;

    public PasscodeToggleCheckListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Intent intent;
        // The switch state alone picks the action extra; this listener does not write the
        // pass-enabled preference itself.
        if (isChecked) {
            intent = new Intent(this.activity, PatternChangePassActivity.class);
            intent.putExtra("action", "passcode_action_create_new");
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            this.activity.startActivity(intent);
            return;
        }
        // Same target and flag as the checked branch; only the action extra differs.
        intent = new Intent(this.activity, PatternChangePassActivity.class);
        intent.putExtra("action", "passcode_action_destroy");
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        this.activity.startActivity(intent);
    }
}
