/*
 * Puts the main screen into delete selection mode. It unchecks select-all, shows the delete/share
 * and select-all bars, shows the delete icon as pressed and the share icon as normal, labels the
 * shared button Delete, sets its tag to 0 and turns on the fragment's selection mode.
 */
package unnamed;

import android.view.View;

import com.ralrarex.recorder.MainActivity;
import com.ralrarex.recorder.R;

public final class DeleteModeClickListener implements View.OnClickListener {

    public DeleteModeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    private MainActivity activity;

    @Override
    public final void onClick(View v) {
        // A tag of 0 means delete mode is already active, so the click does nothing. From share
        // mode (1) or no mode (-1) it switches.
        if ((Integer) MainActivity.getDeleteShareButton(this.activity).getTag() != 0) {
            // If the box was checked, this fires its change listener, which empties any selection
            // left over from share mode.
            MainActivity.getSelectAllCheckBox(this.activity).setChecked(false);
            MainActivity.getDeleteShareLayout(this.activity).setVisibility(View.VISIBLE);
            MainActivity.getCheckAllLayout(this.activity).setVisibility(View.VISIBLE);
            MainActivity.getDeleteButton(this.activity).setImageResource(R.drawable.ic_delete_all_pressed);
            MainActivity.getShareButton(this.activity).setImageResource(R.drawable.ic_share_all_normal);
            MainActivity.getDeleteShareButton(this.activity).setText(R.string.delete);
            MainActivity.getDeleteShareButton(this.activity).setTag(0);
            if (MainActivity.getListFragment(this.activity) != null) {
                MainActivity.getListFragment(this.activity).setSelectionMode(true);
            }
        }

    }
}
