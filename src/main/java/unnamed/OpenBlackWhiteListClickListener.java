/*
 * Opens the black and white list screen from settings, with the reorder-to-front flag so an
 * existing instance of that screen in the task moves to the top rather than being duplicated.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralrarex.recorder.BlackAndWhiteListActivity;
import com.ralrarex.recorder.SettingActivity;

public final class OpenBlackWhiteListClickListener implements View.OnClickListener {
    private SettingActivity activity;

    public OpenBlackWhiteListClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, BlackAndWhiteListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        this.activity.startActivity(intent);
    }
}
