package unnamed;

/**
 * Shows the contact name for a record saved without one, or its number when no contact has it.
 */
final class NameLookupRunnable implements Runnable {
    private RecordAdapter adapter;
    private RecordViewHolder holder;
    private CallRecord record;

    NameLookupRunnable(RecordAdapter adapter, RecordViewHolder holder, CallRecord record) {
        this.adapter = adapter;
        this.holder = holder;
        this.record = record;
    }

    @Override
    public final void run() {
        holder.nameView.setText(AppConfig.getContactName(adapter.activity, record.phoneNumber));
    }
}
