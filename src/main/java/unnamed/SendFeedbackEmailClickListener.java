/*
 * On click, passes a fixed feedback address and the app name from string resources to
 * MailHelper.sendFeedback, with the settings screen as context.
 */
package unnamed;

import android.view.View;

import com.ralrarex.recorder.R;
import com.ralrarex.recorder.SettingActivity;

public final class SendFeedbackEmailClickListener implements View.OnClickListener {
    private SettingActivity activity;

    public SendFeedbackEmailClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        MailHelper.sendFeedback(this.activity, "feedback@callrecorder.example", this.activity.getResources().getString(R.string.app_name));
    }
}
