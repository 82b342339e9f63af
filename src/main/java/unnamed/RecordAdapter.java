/*
 * Feeds a RecyclerView with call recordings that are grouped under section titles but addressed by
 * one flat position. A tab index picks which CallDatabase list becomes the source. refresh
 * re-reads that list and applies the search text through filterGroups to produce the groups on
 * display. Binding maps each position to a record and wires its row listeners, which read and
 * change the adapter's selection state, its delete dialog and its activity. Multi-select delete
 * and share both work on selectedItems.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrarex.recorder.MainActivity;
import com.ralrarex.recorder.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class RecordAdapter extends SectionedAdapter implements SectionTitleProvider {
    /**
     * Static, so every adapter shares it. Each constructor and each refresh call replaces it with
     * that adapter's tab list, and filterGroups searches whichever list was assigned last.
     */
    public static ArrayList<CallGroup> sourceGroups = new ArrayList();
    MainActivity activity;
    public AdHelper adHelper;
    public boolean selectionMode;
    /**
     * Holds the delete dialog that is currently open, so the dialog's button listeners can dismiss
     * it.
     */
    Dialog deleteDialog;
    /**
     * The groups that are actually bound. The constructor fills it with a copy of the source list,
     * but refresh points it either at the source list itself or at a new filtered list.
     */
    public ArrayList<CallGroup> displayGroups = new ArrayList<>();
    public EventHandler handler;
    /**
     * An empty string means refresh applies no filter.
     */
    public String searchText = "";
    /**
     * Membership is tested with List.contains, so it relies on CallRecord equality.
     */
    public ArrayList<CallRecord> selectedItems = new ArrayList();
    private int tabIndex;

    /**
     * tabIndex picks the tab: 0 all, 1 outgoing, 2 incoming, 3 important. Any other value falls
     * back to incoming.
     */
    public RecordAdapter(MainActivity mainActivity, int tabIndex) {
        new SparseBooleanArray();
        activity = mainActivity;
        this.tabIndex = tabIndex;
        switch (tabIndex) {
            case 0:
                sourceGroups = CallDatabase.getInstance(activity).allCalls;
                break;
            case 1:
                sourceGroups = CallDatabase.getInstance(activity).outgoingCalls;
                break;
            case 2:
                sourceGroups = CallDatabase.getInstance(activity).incomingCalls;
                break;
            case 3:
                sourceGroups = CallDatabase.getInstance(activity).importantCalls;
                break;
            default:
                sourceGroups = CallDatabase.getInstance(activity).incomingCalls;
                break;
        }
        displayGroups.addAll(sourceGroups);
    }

    // Shows the options popup (delete, share, call, include/exclude, edit) for one record
    void showItemMenu(View anchor, CallRecord record) {
        // True when the number appears in the excluded-phone list; it selects the fourth menu
        // label and the direction of the toggle.
        boolean included = AppConfig.containsPhone(record.phoneNumber, CallDatabase.getInstance(activity).getExcludedPhones());
        List<String> titles = new ArrayList<>();
        titles.add(activity.getResources().getString(R.string.delete));
        titles.add(activity.getResources().getString(R.string.share_with));
        titles.add(activity.getResources().getString(R.string.call));
        if (included) {
            titles.add(activity.getResources().getString(R.string.included_list_new));
        } else {
            titles.add(activity.getResources().getString(R.string.options_exclude_new));
        }
        titles.add(activity.getResources().getString(R.string.edit_file));
        // Icons pair with titles by index, and the fourth icon is the same whichever fourth label
        // was chosen.
        List<Integer> icons = new ArrayList<>();
        icons.add(Integer.valueOf(R.drawable.ic_delete_a_call));
        icons.add(Integer.valueOf(R.drawable.ic_share_a_call));
        icons.add(Integer.valueOf(R.drawable.ic_call_a_call));
        icons.add(Integer.valueOf(R.drawable.ic_add_to_white_list));
        icons.add(Integer.valueOf(R.drawable.ic_edit_file_a_call));
        PopupHost popup = new PopupHost(activity, anchor, titles, icons);
        popup.listView.setOnItemClickListener(new PopupMenuItemClickListener(this, popup, record, included));
    }

    /**
     * Keeps only records whose lowercased name or number contains the lowercased query, in source
     * order. An empty query matches every non-null record because contains("") is true.
     */
    public static ArrayList<CallGroup> filterGroups(String text) {
        ArrayList<CallGroup> result = new ArrayList<>();
        String query = text.toString().toLowerCase(Locale.US);
        if (sourceGroups != null) {
            for (int i = 0; i < sourceGroups.size(); i++) {
                CallGroup group = sourceGroups.get(i);
                // The parameter is reused to hold the current group's title.
                text = group.title;
                for (int j = 0; j < group.records.size(); j++) {
                    CallRecord record = group.records.get(j);
                    if (record != null) {
                        // A record saved without a contact name matches by its number alone.
                        String name = record.name == null ? "" : record.name.toLowerCase(Locale.US);
                        String number = record.phoneNumber.toLowerCase(Locale.US);
                        if ((name.contains(query)) || (number.contains(query))) {
                            // A match starts a new result group unless the last result group has
                            // the same title. Example: source groups A[r1, r2] and B[r3] with r1
                            // and r3 matching give A[r1] and B[r3]; if r1 and r2 both match, they
                            // join one group A.
                            if ((result.size() == 0) || (!result.get(result.size() - 1).title.equals(text))) {
                                CallGroup newGroup = new CallGroup();
                                newGroup.title = text;
                                newGroup.records.add(record);
                                result.add(newGroup);
                            } else {
                                result.get(result.size() - 1).records.add(record);
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.list_call_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RecordViewHolder holder = (RecordViewHolder) viewHolder;
        // Maps the flat position across the groups to one record.
        CallRecord record = getItem(position);
        // Selection mode swaps the type, star and menu controls for the checkbox.
        if (selectionMode) {
            holder.typeIcon.setVisibility(View.INVISIBLE);
            holder.favoriteLayout.setVisibility(View.INVISIBLE);
            holder.menuLayout.setVisibility(View.INVISIBLE);
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.favoriteLayout.setVisibility(View.VISIBLE);
            holder.menuLayout.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
        }
        if (isSelected(record)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // A null or empty name shows nothing yet; NameLookupRunnable is posted to the name view to
        // fill it in after this bind.
        if ((record.name == null) || (record.name.equals("")))
            holder.nameView.post(new NameLookupRunnable(this, holder, record));
        else if (record.name != null)
            holder.nameView.setText(record.name);
        // An active recording replaces whatever name was set above.
        if (record.isRecording) {
            holder.nameView.setText("Recoding..");
        }
        // dateText is split at commas, and its first part is compared with today's date in
        // MM/dd/yy form. When they match, the date is replaced by the localized today string
        // followed by the second part; otherwise dateText is shown unchanged.
        String[] dateParts = record.dateText.split(",");
        String today = new SimpleDateFormat("MM/dd/yy", Locale.US).format(new Date());
        String timeText = record.dateText;
        if (today.equals(dateParts[0]))
            timeText = this.activity.getString(R.string.date_format_today) + "," + dateParts[1];
        holder.timeView.setText(timeText);
        // A callType of 0 shows as incoming and any other value as outgoing; an important value of
        // 0 is unstarred and any other value is starred.
        holder.typeIcon.setImageResource(record.callType == 0 ? R.drawable.ic_incoming : R.drawable.ic_outgoing);
        holder.favoriteIcon.setImageResource(record.important == 0 ? R.drawable.ic_unimportant : R.drawable.ic_important);
        if (holder.durationView != null) {
            // The duration is loaded asynchronously from the file on each bind.
            new DurationLoader(holder.durationView).execute(record.filePath);
        }
        // Listeners are recreated on every bind so they capture the record now at this position,
        // not one left from a recycled row.
        holder.itemView.setOnClickListener(new RecordItemClickListener(this, record, holder));
        holder.favoriteLayout.setOnClickListener(new FavoriteClickListener(this, record, holder));
        holder.menuLayout.setOnClickListener(new ItemMenuClickListener(this, holder, record));
    }

    /**
     * Walks the groups while tracking the flat index where each one starts. Example: with group
     * sizes 3 and 2, position 4 skips group 0 (positions 0 to 2), starts group 1 at 3, and returns
     * that group's record 1. A position past the total or below zero returns null.
     */
    public final CallRecord getItem(int position) {
        int start = 0;
        for (int j = 0; j < this.displayGroups.size(); j++) {
            if ((position < start) || (position >= start + displayGroups.get(j).records.size())) {
                start += this.displayGroups.get(j).records.size();
            } else {
                return this.displayGroups.get(j).records.get(position - start);
            }
        }
        return null;
    }

    @Override
    public final int getItemCount() {
        int resultCount = 0;
        for (int i = 0; i < displayGroups.size(); i++) {
            resultCount += displayGroups.get(i).records.size();
        }
        return resultCount;
    }

    @Override
    public final int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a view holder only for the
        // same position.
        return position;
    }

    @Override
    public final String getSectionTitle(int position) {
        // Gives the first character of the record's name, or an empty string for a negative
        // position or a missing name.
        String title = "";
        if (position >= 0) {
            CallRecord record = getItem(position);
            String name = record.name;
            if (name != null && name.length() > 0)
                title = name.substring(0, 1);
        }
        return title;
    }

    boolean isSelected(CallRecord record) {
        return selectedItems.contains(record);
    }

    /**
     * Reloads the source list for this adapter's tab, then rebuilds the displayed groups and
     * redraws every row.
     */
    public final void refresh() {

        switch (this.tabIndex) {
            case 0:
                sourceGroups = CallDatabase.getInstance(activity).allCalls;
                break;
            case 1:
                sourceGroups = CallDatabase.getInstance(activity).outgoingCalls;
                break;
            case 2:
                sourceGroups = CallDatabase.getInstance(activity).incomingCalls;
                break;
            case 3:
                sourceGroups = CallDatabase.getInstance(activity).importantCalls;
                break;
            default:
                sourceGroups = CallDatabase.getInstance(activity).incomingCalls;
                break;
        }
        if (!searchText.isEmpty()) {
            this.displayGroups = filterGroups(this.searchText);
        } else {
            // Without a search, the displayed list is the database list itself, not a copy.
            this.displayGroups = sourceGroups;
        }
        notifyDataSetChanged();
    }

    /**
     * Leaves selection mode and empties the selection, then rebinds every row so the checkboxes
     * hide.
     */
    public final void clearSelection() {
        selectionMode = false;
        selectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Does nothing when nothing is selected. Otherwise it builds a confirmation dialog whose
     * message includes the selection count and whose confirm button deletes every selected record.
     */
    public final void showDeleteDialog() {
        if (selectedItems.size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            View layout = this.activity.getLayoutInflater().inflate(R.layout.layout_delete_dialog, null);
            TextView title = layout.findViewById(R.id.title_dialog);
            TextView mess = layout.findViewById(R.id.mess_dialog);
            title.setTypeface(MainActivity.fontMedium);
            mess.setTypeface(MainActivity.fontRegular);
            mess.setText(this.activity.getString(R.string.delete_multi_record_content_1) + " " + this.selectedItems.size() + "\n" + this.activity.getString(R.string.delete_multi_record_content_2));
            TextView btnOk = layout.findViewById(R.id.btn_ok_dialog);
            btnOk.setTypeface(MainActivity.fontRegular);
            TextView btnCancel = layout.findViewById(R.id.btn_cancel_dialog);
            btnCancel.setTypeface(MainActivity.fontRegular);
            btnOk.setOnClickListener(new DeleteSelectedClickListener(this));
            btnCancel.setOnClickListener(new DeleteSelectedCancelClickListener(this));
            builder.setView(layout);
            this.deleteDialog = builder.create();
            this.deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            int width = (int) (metrics.widthPixels * 0.9);
            // Uses the same ad condition as the single delete: ads enabled, ad present and ad
            // loaded.
            if ((AppConfig.shouldShowAds(this.activity)) && (this.activity.fullScreenAd != null))
                if (this.activity.fullScreenAd.isLoaded())
                    this.activity.fullScreenAd.show();
            this.deleteDialog.show();
            // Sized after show(). The height is WRAP_CONTENT, so only the width is fixed.
            this.deleteDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Sends every selected recording as a FileProvider URI in one ACTION_SEND_MULTIPLE intent, then
     * performs a click on the activity's cancel button.
     */
    public final void shareSelected() {
        if (selectedItems.size() > 0) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.putExtra(Intent.EXTRA_SUBJECT, this.activity.getString(R.string.abc_shareactionprovider_share_with));
            // One wildcard MIME type covers the whole list of files.
            intent.setType("*/*");
            ArrayList uris = new ArrayList();

            for (CallRecord record : selectedItems) {
                uris.add(FileProvider.getUriForFile(activity, activity.getPackageName() + ".files", new File(record.filePath)));
            }
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            this.activity.startActivity(intent);
            this.activity.cancelButton.performClick();
        }
    }
}
