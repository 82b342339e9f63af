/*
 * Handles the record-all-calls switch: stores the choice, shows or hides the incoming and outgoing
 * call option rows to match, and broadcasts the new state within this app.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.ralrarex.recorder.SettingActivity;

public final class RecordAllCallCheckListener implements CompoundButton.OnCheckedChangeListener {
    private SettingActivity activity;

    public RecordAllCallCheckListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        RecorderPrefs.setAllowRecord(this.activity, isChecked);
        // Visibility follows the value read back from preferences, not isChecked directly.
        if (RecorderPrefs.isAllowRecord(this.activity)) {
            SettingActivity.getRecordInCallLayout(this.activity).setVisibility(View.VISIBLE);
            SettingActivity.getRecordOutCallLayout(this.activity).setVisibility(View.VISIBLE);
        } else {
            // GONE also removes the rows from the layout, so the settings below move up to fill
            // the gap.
            SettingActivity.getRecordInCallLayout(this.activity).setVisibility(View.GONE);
            SettingActivity.getRecordOutCallLayout(this.activity).setVisibility(View.GONE);
        }
        // The broadcast carries isChecked as IS_ENABLE; setPackage limits delivery to receivers
        // inside this app's package.
        Intent intent = new Intent("com.ralrarex.recorder.RECORD_ALL_CALL");
        intent.putExtra("IS_ENABLE", isChecked);
        intent.setPackage(this.activity.activityContext.getPackageName());
        this.activity.activityContext.sendBroadcast(intent);
    }
}
