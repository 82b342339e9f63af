/*
 * Keeps the settings screen's call-list title and description in step with the spinner choice, and
 * stores whether all calls are allowed.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralrarex.recorder.R;
import com.ralrarex.recorder.SettingActivity;

public final class ListTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    private SettingActivity activity;
    /**
     * Description shown for position 0; someListText is shown for every other position.
     */
    private String excludeListText;
    private TextView listDescView;
    private TextView listNameView;
    private String someListText;

    public ListTypeSelectedListener(SettingActivity settingActivity, TextView listNameView, TextView listDescView, String excludeListText, String someListText) {
        this.activity = settingActivity;
        this.listNameView = listNameView;
        this.listDescView = listDescView;
        this.excludeListText = excludeListText;
        this.someListText = someListText;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Only position 0 sets allow-all-calls to true with the excluded-list title; position 1
        // and any higher position set it to false with the some-numbers title.
        if (position == 0) {
            this.listNameView.setText(this.activity.getResources().getString(R.string.excluded_list_new));
            this.listDescView.setText(this.excludeListText);
            RecorderPrefs.setAllowAllCalls(this.activity, true);
            return;
        }
        this.listNameView.setText(this.activity.getResources().getString(R.string.some_numbers_list));
        this.listDescView.setText(this.someListText);
        RecorderPrefs.setAllowAllCalls(this.activity, false);
    }

    /**
     * With no selection, the labels and the preference keep their last values.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
