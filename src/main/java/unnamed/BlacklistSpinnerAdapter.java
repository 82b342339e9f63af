/*
 * Builds the spinner's closed row from the platform's simple spinner item and sets
 * SettingActivity's static regularTypeface on its text.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralrarex.recorder.SettingActivity;

import java.util.List;

/**
 * Spinner rows for the list type on the settings screen, in the screen's regular font.
 */
public final class BlacklistSpinnerAdapter extends ArrayAdapter<CharSequence> {

    /**
     * The activity argument is not kept; only context is used to build rows.
     */
    public BlacklistSpinnerAdapter(SettingActivity activity, Context context, List<CharSequence> items) {
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because simple_spinner_item's root view is a TextView. Only this method
        // is overridden, so the drop-down rows keep the default font.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setTypeface(SettingActivity.regularTypeface);
        return view;
    }
}
