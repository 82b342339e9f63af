/*
 * Opens the folder tree browser when the bound view on the settings screen is clicked.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralrarex.recorder.SettingActivity;
import com.treeview.folder.TreeViewActivity;

public final class OpenFolderTreeClickListener implements View.OnClickListener {
    private SettingActivity activity;

    public OpenFolderTreeClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        // The explicit intent names TreeViewActivity directly, so no intent filter is consulted.
        Intent intent = new Intent(this.activity, TreeViewActivity.class);
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance forward instead of a new one
        // being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        this.activity.startActivity(intent);
    }
}
