/*
 * Toggles a record's important flag from the star control on its row, changes the icon at once,
 * then saves the flag through CallDatabase.
 */
package unnamed;

import android.view.View;

import com.ralrarex.recorder.R;

final class FavoriteClickListener implements View.OnClickListener {
    private RecordAdapter adapter;
    private CallRecord record;
    private RecordViewHolder holder;
    FavoriteClickListener(RecordAdapter adapter, CallRecord record, RecordViewHolder holder) {
        this.adapter = adapter;
        this.record = record;
        this.holder = holder;
    }
    @Override
    public final void onClick(View view) {
        // Only the value 1 counts as important: 1 becomes 0, and 0 or any other value becomes 1.
        if (this.record.important == 1) {
            this.record.important = 0;
            this.holder.favoriteIcon.setImageResource(R.drawable.ic_unimportant);
        } else {
            this.record.important = 1;
            this.holder.favoriteIcon.setImageResource(R.drawable.ic_important);
        }
        CallDatabase.getInstance(this.adapter.activity).updateImportant(this.record);
    }
}
