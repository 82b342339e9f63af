package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralrarex.recorder.SettingActivity;
import com.treeview.folder.TreeViewActivity;

/**
 * Opens the folder picker screen.
 */
public final class OpenFolderTreeClickListener implements View.OnClickListener {
    private SettingActivity activity;

    public OpenFolderTreeClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, TreeViewActivity.class);
        // 131072 is FLAG_ACTIVITY_REORDER_TO_FRONT, so an existing instance is brought forward
        // instead of a new one being stacked.
        intent.addFlags(131072);
        this.activity.startActivity(intent);
    }
}
