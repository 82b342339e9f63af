/*
 * A click on the settings screen starts an ACTION_VIEW intent for the URL held in the
 * privacy_policy_url string, so the page opens in another app.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralrarex.recorder.R;
import com.ralrarex.recorder.SettingActivity;

/**
 * Opens the privacy policy page in the browser.
 */
public final class PrivacyClickListener implements View.OnClickListener {
    private SettingActivity activity;

    public PrivacyClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        // startActivity throws ActivityNotFoundException when no installed app can view the link.
        this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.activity.getString(R.string.privacy_policy_url))));
    }
}
