/*
 * Links the select-all checkbox to the record adapter's selection. Checking it fills selectedItems
 * with every item, unchecking it empties the selection, and both cases redraw the list.
 */
package unnamed;

import android.widget.CompoundButton;

import com.ralrarex.recorder.MainActivity;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public CheckedChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    private MainActivity activity;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            RecordAdapter adapter = MainActivity.getListFragment(this.activity).adapter;
            // Clearing first means the selection holds only the items the loop below adds.
            adapter.selectedItems.clear();

            for (int i = 0; i < adapter.getItemCount(); ++i) {
                adapter.selectedItems.add(adapter.getItem(i));
            }

            adapter.notifyDataSetChanged();
        } else {
            RecordAdapter adapter = MainActivity.getListFragment(this.activity).adapter;
            adapter.selectedItems.clear();
            adapter.notifyDataSetChanged();
        }
    }
}
