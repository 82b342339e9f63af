/*
 * Stores the record-outgoing-calls switch, logs the value read back, and broadcasts the new state
 * with the RECORD_OUT_CALL action to this app's receivers.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;
import android.widget.CompoundButton;

import com.ralrarex.recorder.SettingActivity;

public final class RecordOutCallCheckListener implements CompoundButton.OnCheckedChangeListener {
    private SettingActivity activity;

    public RecordOutCallCheckListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        RecorderPrefs.setRecordOutCall(this.activity, isChecked);
        // Appending the boolean and an empty string gives "true" or "false" for the debug log
        // under the tag "Check".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(RecorderPrefs.isRecordOutCall(this.activity));
        stringBuilder.append("");
        Log.d("Check", stringBuilder.toString());
        Intent intent = new Intent("com.ralrarex.recorder.RECORD_OUT_CALL");
        // IS_ENABLE carries isChecked, not the read-back value, as in the other call-type
        // listeners.
        intent.putExtra("IS_ENABLE", isChecked);
        intent.setPackage(this.activity.activityContext.getPackageName());
        this.activity.activityContext.sendBroadcast(intent);
    }
}
