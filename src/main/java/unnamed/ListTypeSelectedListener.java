package unnamed;

import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralrarex.recorder.R;
import com.ralrarex.recorder.SettingActivity;

/**
 * Spinner listener that switches between the excluded-numbers list and the some-numbers list and
 * stores the choice.
 */
public final class ListTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    private SettingActivity activity;
    private String excludeListText;
    private TextView listDescView;
    private TextView listNameView;
    private String someListText;

    public ListTypeSelectedListener(SettingActivity settingActivity, TextView textView, TextView textView2, String str, String str2) {
        this.activity = settingActivity;
        this.listNameView = textView;
        this.listDescView = textView2;
        this.excludeListText = str;
        this.someListText = str2;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // Position 0 shows the excluded list and allows all calls. Any other position stores
        // false.
        if (i == 0) {
            TextView textView = this.listNameView;
            Resources resources = this.activity.getResources();
            int i2 = R.string.excluded_list_new;
            textView.setText(resources.getString(i2));
            this.listDescView.setText(this.excludeListText);
            RecorderPrefs.setAllowAllCalls(this.activity, true);
            return;
        }
        TextView textView2 = this.listNameView;
        Resources resources2 = this.activity.getResources();
        int i3 = R.string.some_numbers_list;
        textView2.setText(resources2.getString(i3));
        this.listDescView.setText(this.someListText);
        RecorderPrefs.setAllowAllCalls(this.activity, false);
    }

    /**
     * Leaves the stored setting unchanged.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
