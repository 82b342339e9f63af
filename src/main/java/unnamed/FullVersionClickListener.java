package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralrarex.recorder.R;
import com.ralrarex.recorder.SettingActivity;

/**
 * Opens the store page of the full version. Buying happens in the store, not in this app.
 */
public final class FullVersionClickListener implements View.OnClickListener {
    private SettingActivity activity;

    public FullVersionClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.activity.getString(R.string.full_version_url))));
    }
}
