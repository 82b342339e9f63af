/*
 * Caches the views of one call row. Each view is looked up once by id and given the activity's
 * shared fonts, so RecordAdapter's bind and the row listeners can set text, icons, visibility and
 * checked state directly.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrarex.recorder.MainActivity;
import com.ralrarex.recorder.R;

public final class RecordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView nameView;
    TextView timeView;
    ImageView typeIcon;
    TextView durationView;
    ImageView favoriteIcon;
    LinearLayout favoriteLayout;
    RelativeLayout menuLayout;
    CheckBox checkBox;
    /**
     * This field hides RecyclerView.ViewHolder's own itemView and holds the same view that is
     * passed to super.
     */
    View itemView;

    public RecordViewHolder(RecordAdapter adapter, View view) {
        super(view);
        this.nameView = view.findViewById(R.id.tv_contact_name);
        this.nameView.setTypeface(MainActivity.fontMedium);
        this.timeView = view.findViewById(R.id.tv_create_time);
        this.timeView.setTypeface(MainActivity.fontRegular);
        this.typeIcon = view.findViewById(R.id.image_call_type);
        this.durationView = view.findViewById(R.id.tv_call_duration);
        this.durationView.setTypeface(MainActivity.fontRegular);
        this.favoriteIcon = view.findViewById(R.id.image_favorite);
        this.favoriteLayout = view.findViewById(R.id.ll_favorite);
        this.menuLayout = view.findViewById(R.id.ll_item_menu);
        view.findViewById(R.id.item_layout);
        this.checkBox = view.findViewById(R.id.checkbox_selected);
        // Taps pass through the disabled, unclickable checkbox to the row, whose click listener
        // toggles it.
        this.checkBox.setClickable(false);
        this.checkBox.setEnabled(false);
        this.itemView = view;
    }

    @Override
    public final void onClick(View v) {
    }
}
