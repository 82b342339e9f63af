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

/**
 * Holds the views of one list_call_item row. Typefaces are set once here, not on every bind.
 */
public final class RecordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView nameView;
    TextView timeView;
    ImageView typeIcon;
    TextView durationView;
    ImageView favoriteIcon;
    LinearLayout favoriteLayout;
    RelativeLayout menuLayout;
    CheckBox checkBox;
    View itemView;

    public RecordViewHolder(RecordAdapter paramRecordAdapter, View paramView) {
        super(paramView);
        this.nameView = ((TextView) paramView.findViewById(R.id.tv_contact_name));
        this.nameView.setTypeface(MainActivity.fontMedium);
        this.timeView = ((TextView) paramView.findViewById(R.id.tv_create_time));
        this.timeView.setTypeface(MainActivity.fontRegular);
        this.typeIcon = ((ImageView) paramView.findViewById(R.id.image_call_type));
        this.durationView = ((TextView) paramView.findViewById(R.id.tv_call_duration));
        this.durationView.setTypeface(MainActivity.fontRegular);
        this.favoriteIcon = ((ImageView) paramView.findViewById(R.id.image_favorite));
        this.favoriteLayout = ((LinearLayout) paramView.findViewById(R.id.ll_favorite));
        this.menuLayout = ((RelativeLayout) paramView.findViewById(R.id.ll_item_menu));
        paramView.findViewById(R.id.item_layout);
        // The checkbox is neither clickable nor enabled, so taps reach the row, where
        // RecordItemClickListener toggles it.
        this.checkBox = ((CheckBox) paramView.findViewById(R.id.checkbox_selected));
        this.checkBox.setClickable(false);
        this.checkBox.setEnabled(false);
        this.itemView = paramView;
    }

    @Override
    public final void onClick(View paramView) {
    }
}
