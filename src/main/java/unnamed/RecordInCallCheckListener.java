/*
 * Stores the record-incoming-calls switch and broadcasts the new value as IS_ENABLE with the
 * RECORD_IN_CALL action; setPackage limits delivery to this app's own receivers.
 */
package unnamed;

import android.content.Intent;
import android.widget.CompoundButton;

import com.ralrarex.recorder.SettingActivity;

public final class RecordInCallCheckListener implements CompoundButton.OnCheckedChangeListener {
    private SettingActivity activity;

    public RecordInCallCheckListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        RecorderPrefs.setRecordInCall(this.activity, isChecked);
        Intent intent = new Intent("com.ralrarex.recorder.RECORD_IN_CALL");
        intent.putExtra("IS_ENABLE", isChecked);
        intent.setPackage(this.activity.activityContext.getPackageName());
        this.activity.activityContext.sendBroadcast(intent);
    }
}
