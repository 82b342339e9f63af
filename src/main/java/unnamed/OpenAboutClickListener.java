/*
 * Opens the about screen from settings; the reorder-to-front flag brings an about screen that is
 * already open forward instead of creating a second copy.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralrarex.recorder.AboutActivity;
import com.ralrarex.recorder.SettingActivity;

public final class OpenAboutClickListener implements View.OnClickListener {
    private SettingActivity activity;

    public OpenAboutClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, AboutActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        this.activity.startActivity(intent);
    }
}
