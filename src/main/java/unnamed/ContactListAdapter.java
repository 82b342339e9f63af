/*
 * A list adapter that shows contacts as rows on the black/white list screen, backed by the list
 * passed in at construction. Each row uses the contact's number as its title and shows an avatar
 * bitmap from AppConfig. The delete area and the second number line are hidden, and a click on the
 * row goes to a ContactItemClickListener bound to that contact.
 */
package unnamed;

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

import java.util.List;

public final class ContactListAdapter extends BaseAdapter {

    public ContactListAdapter(BlackAndWhiteListActivity activity, Context ctx, List<ContactInfo> items) {
        this.activity = activity;
        this.context = ctx;
        this.contacts = items;
    }

    final BlackAndWhiteListActivity activity;
    Context context;
    /**
     * Created or recovered in getView and stored on the row as its tag.
     */
    private ContactHolder holder;
    /**
     * Held by reference, not copied, so getCount and getView see whatever the caller's list holds
     * when they run.
     */
    private List<ContactInfo> contacts;

    @Override
    public final int getCount() {
        return this.contacts.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.getContactItem(position);
    }

    @Override
    public final long getItemId(int position) {
        // The row's position is also its id, so ids shift if the list changes.
        return position;
    }

    private ContactInfo getContactItem(int position) {
        return this.contacts.get(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh list_ignore_item row in place of the recycled view passed in.
        convertView = LayoutInflater.from(this.context).inflate(R.layout.list_ignore_item,  null);
        if (convertView == null) {
            holder = new ContactHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.list_call_item, null);
            TextView name = convertView.findViewById(R.id.tv_name);
            name.setTypeface(BlackAndWhiteListActivity.titleTypeface);
            convertView.findViewById(R.id.tv_number);
            name.setTypeface(BlackAndWhiteListActivity.bodyTypeface);
            convertView.setTag(this.holder);

        } else {
            holder = (ContactHolder) convertView.getTag();
        }

        ContactInfo person = this.getContactItem(position);
        TextView tvName = convertView.findViewById(R.id.tv_name);
        TextView tvNumber = convertView.findViewById(R.id.tv_number);
        ImageView ivAvt = convertView.findViewById(R.id.contact_ic);
        LinearLayout llDell = convertView.findViewById(R.id.ll_dell);
        // Contact rows offer no delete control, so the delete area is hidden.
        llDell.setVisibility(View.GONE);


        tvNumber.setText(person.number);
        // The number is already the title below, so the second line is hidden to avoid showing it
        // twice.
        tvNumber.setVisibility(View.GONE);
        tvName.setText(person.number);
        ivAvt.setImageBitmap(AppConfig.getAvatarBitmap(context, person.number, false));

        // A new listener is created on each bind so every row carries its own ContactInfo.
        convertView.setOnClickListener(new ContactItemClickListener(this, person));
        return convertView;
    }
}
