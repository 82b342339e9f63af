/*
 * Leaves selection mode on the main screen. It hides the delete/share and select-all bars,
 * restores both icons to their normal images and resets the shared button's tag to -1.
 */
package unnamed;

import android.view.View;

import com.ralrarex.recorder.MainActivity;
import com.ralrarex.recorder.R;

public final class CancelSelectionClickListener implements View.OnClickListener {

    public CancelSelectionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    private MainActivity activity;

    @Override
    public final void onClick(View v) {
        MainActivity.getDeleteShareLayout(this.activity).setVisibility(View.GONE);
        MainActivity.getCheckAllLayout(this.activity).setVisibility(View.GONE);
        MainActivity.getDeleteButton(this.activity).setImageResource(R.drawable.ic_delete_all_normal);
        MainActivity.getShareButton(this.activity).setImageResource(R.drawable.ic_share_all_normal);
        // A tag of -1 matches neither 0 nor 1. The action listener then ignores clicks, and both
        // the delete-mode and share-mode listeners switch on their next tap.
        MainActivity.getDeleteShareButton(this.activity).setTag(-1);
        // The list fragment may be absent, so only an existing one is taken out of selection mode.
        if (MainActivity.getListFragment(this.activity) != null) {
            MainActivity.getListFragment(this.activity).setSelectionMode(false);
        }

    }
}
