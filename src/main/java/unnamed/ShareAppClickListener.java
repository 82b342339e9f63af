/*
 * Shares a short promotional text through the system chooser, combining a store listing address
 * with this app's package name so the link points to this app's listing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralrarex.recorder.R;
import com.ralrarex.recorder.SettingActivity;

public final class ShareAppClickListener implements View.OnClickListener {
    private SettingActivity activity;

    public ShareAppClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("The best app for call recorder https://play.google.com/store/apps/details?id=");
        // The package name is read from the application context at run time, so the link follows
        // whatever package the build uses.
        stringBuilder.append(this.activity.activityContext.getApplicationContext().getPackageName());
        // ACTION_SEND with text/plain lets any app that accepts plain text appear in the chooser;
        // the app name fills both the subject and the chooser title.
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT", activity.activityContext.getString(R.string.app_name));
        intent.putExtra("android.intent.extra.TEXT", stringBuilder.toString());
        this.activity.startActivity(Intent.createChooser(intent, this.activity.getResources().getString(R.string.app_name)));
    }
}
