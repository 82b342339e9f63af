package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.ralrarex.recorder.MainActivity;

/**
 * A tap anywhere on the select-all row flips its box; CheckedChangeListener then selects or clears.
 */
public final class ToggleCheckClickListener implements View.OnClickListener {

    public ToggleCheckClickListener(MainActivity activity) {
        this.activity = activity;
    }

    private MainActivity activity;

    @Override
    public final void onClick(View v) {
        CheckBox checkBox = MainActivity.getSelectAllCheckBox(activity);
        checkBox.setChecked(!checkBox.isChecked());
    }
}
