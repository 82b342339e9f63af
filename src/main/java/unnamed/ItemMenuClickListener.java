package unnamed;

import android.view.View;

/**
 * Opens the options popup of one row under its menu button.
 */
final class ItemMenuClickListener implements View.OnClickListener {
    private RecordAdapter adapter;
    private RecordViewHolder holder;
    private CallRecord record;

    ItemMenuClickListener(RecordAdapter adapter, RecordViewHolder holder, CallRecord record) {
        this.adapter = adapter;
        this.holder = holder;
        this.record = record;
    }

    @Override
    public final void onClick(View v) {
        adapter.showItemMenu(holder.menuLayout, record);
    }
}
