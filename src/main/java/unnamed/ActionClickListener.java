/*
 * Routes a click on the shared delete/share action button to the list fragment's adapter, picking
 * the action from the clicked view's Integer tag.
 */
package unnamed;

import android.view.View;

import com.ralrarex.recorder.MainActivity;

public final class ActionClickListener implements View.OnClickListener {

    public ActionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    private MainActivity activity;

    @Override
    public final void onClick(View v) {
        if (MainActivity.getListFragment(this.activity) != null) {
            // A tag of 0 opens the adapter's delete dialog and 1 shares the selected items. Any
            // other value, such as the -1 set when selection is cancelled, does nothing.
            int tag = (Integer) v.getTag();
            if (tag == 0) {
                MainActivity.getListFragment(this.activity).adapter.showDeleteDialog();
            } else if (tag == 1) {
                MainActivity.getListFragment(this.activity).adapter.shareSelected();
            }
        }

    }
}
