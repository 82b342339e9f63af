/*
 * A list adapter for the numbers stored on the black/white list screen. It reads either the
 * excluded phones or the only-record phones from the call database, choosing by the activity's
 * ignoreMode both at construction and in refresh. A row shows the contact name with the number
 * beneath when a distinct name is found, or the number alone otherwise. Its delete area and row
 * click go to listeners that keep the row position, and the dialog field holds the delete-confirm
 * dialog that DeleteNumberClickListener builds.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrarex.recorder.BlackAndWhiteListActivity;
import com.ralrarex.recorder.R;

import java.util.ArrayList;

public final class NumberListAdapter extends BaseAdapter {

    public NumberListAdapter(BlackAndWhiteListActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        if (this.activity.ignoreMode) {
            this.numbers = CallDatabase.getInstance(this.context)
                    .getExcludedPhones();
        } else {
            this.numbers = CallDatabase.getInstance(this.context)
                    .getOnlyRecordPhones();
        }
    }

        final BlackAndWhiteListActivity activity;
        Context context;
        private NumberHolder holder;
        /**
         * Assigned by DeleteNumberClickListener each time it opens its confirm dialog.
         */
        Dialog dialog;
        /**
         * Replaced rather than edited by refresh, so listeners index whichever list is current
         * when they run.
         */
        ArrayList<String> numbers;

    @Override
    public final int getCount() {
        return this.numbers.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.numbers.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position also serves as the row id.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh list_ignore_item row in place of the recycled view.
        convertView = LayoutInflater.from(this.context).inflate(R.layout.list_ignore_item,  null);
        if (convertView == null) {
            holder = new NumberHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.list_call_item, null);
            TextView name = convertView.findViewById(R.id.tv_name);
            name.setTypeface(BlackAndWhiteListActivity.titleTypeface);
            convertView.findViewById(R.id.tv_number);
            name.setTypeface(BlackAndWhiteListActivity.bodyTypeface);
            convertView.setTag(this.holder);

        } else {
            holder = (NumberHolder) convertView.getTag();
        }

        TextView tvName = convertView.findViewById(R.id.tv_name);
        TextView tvNumber = convertView.findViewById(R.id.tv_number);
        ImageView ivAvt = convertView.findViewById(R.id.contact_ic);
        LinearLayout llDell = convertView.findViewById(R.id.ll_dell);
        tvNumber.setText(this.numbers.get(position));

        String contactName;
        // A looked-up name equal to the number itself counts as no name. If "5551234" comes back
        // as "5551234", for example, the row shows just the number.
        if (numbers.get(position).equals(AppConfig.getContactName(context, numbers.get(position)))) {
            contactName = "";
        } else {
            contactName =AppConfig.getContactName(context, numbers.get(position));
        }

        // With no name, the number becomes the title and the second line is hidden. Otherwise the
        // name is the title and the number shows below it.
        if (contactName == null || contactName.isEmpty()) {
            tvNumber.setVisibility(View.GONE);
            tvName.setText(this.numbers.get(position));
        } else {
            tvNumber.setVisibility(View.VISIBLE);
            tvName.setText(contactName);
        }

        ivAvt.setImageBitmap(AppConfig.getAvatarBitmap(context, numbers.get(position), false));
        // New listeners are created on each bind so every row keeps its own position.
        llDell.setOnClickListener(new DeleteNumberClickListener(this, position));
        convertView.setOnClickListener(new NumberItemClickListener(this, position));

        return convertView;
    }

    /**
     * Call this after the database changes. It reloads the list for the current mode and redraws
     * the rows.
     */
    public final void refresh() {
        if (this.activity.ignoreMode) {
            this.numbers = CallDatabase.getInstance(this.context).getExcludedPhones();
        } else {
            this.numbers = CallDatabase.getInstance(this.context).getOnlyRecordPhones();
        }

        notifyDataSetChanged();
    }
}
