/*
 * Puts the main screen into share selection mode, mirroring delete mode. It unchecks select-all,
 * shows the delete/share and select-all bars, shows the share icon as pressed, labels the shared
 * button Share, sets its tag to 1 and turns on the fragment's selection mode.
 */
package unnamed;

import android.view.View;

import com.ralrarex.recorder.MainActivity;
import com.ralrarex.recorder.R;

public final class ShareModeClickListener implements View.OnClickListener {

    public ShareModeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    private MainActivity activity;

    @Override
    public final void onClick(View v) {
        // A tag already at 1 means share mode is active, so the click is ignored. A tag of 0 or -1
        // switches to share mode.
        if ((Integer) MainActivity.getDeleteShareButton(activity).getTag() != 1) {
            MainActivity.getSelectAllCheckBox(activity).setChecked(false);
            MainActivity.getDeleteShareLayout(activity).setVisibility(View.VISIBLE);
            MainActivity.getCheckAllLayout(activity).setVisibility(View.VISIBLE);
            MainActivity.getDeleteButton(activity).setImageResource(R.drawable.ic_delete_all_normal);
            MainActivity.getShareButton(activity).setImageResource(R.drawable.ic_share_all_pressed);
            MainActivity.getDeleteShareButton(activity).setText(R.string.share);
            MainActivity.getDeleteShareButton(activity).setTag(1);
            if (MainActivity.getListFragment(activity) != null) {
                MainActivity.getListFragment(activity).setSelectionMode(true);
            }
        }

    }
}
