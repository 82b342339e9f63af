/*
 * On click, opens the pattern passcode screen with the string extra "action" set to the change
 * value.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralrarex.recorder.PatternChangePassActivity;
import com.ralrarex.recorder.SettingActivity;

public final class ChangePasscodeClickListener implements View.OnClickListener {
    private SettingActivity activity;

    public ChangePasscodeClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, PatternChangePassActivity.class);
        // This is the same extra key that the toggle listener sets to "passcode_action_create_new"
        // or "passcode_action_destroy".
        intent.putExtra("action", "passcode_action_change");
        // Reordering to front reuses an open passcode screen rather than stacking another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        this.activity.startActivity(intent);
    }
}
