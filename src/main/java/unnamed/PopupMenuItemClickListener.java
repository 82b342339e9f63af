/*
 * Carries out the option chosen in a call row's popup menu. The clicked position selects the
 * action: delete through a confirmation dialog, share the audio file, place a call, toggle the
 * number's exclusion, or open the file in the editor activity. Each path reads the record captured
 * at construction and works through the adapter's activity. The delete path also stores its dialog
 * on the adapter so that the dialog's button listeners can dismiss it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alvivel.voice.recorder.maker.RingtoneEditActivity;
import com.ralrarex.recorder.MainActivity;
import com.ralrarex.recorder.PlayFileRecoderActivity;
import com.ralrarex.recorder.R;

import java.io.File;

/**
 * Handles the row popup. position is the clicked position, so each case must match the title order
 * built in showItemMenu.
 */
final class PopupMenuItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * True when the record's number was already in the excluded-phone list at the time the menu
     * was built; case 3 uses it to choose removal over addition.
     */
    private boolean wasIncluded;
    private RecordAdapter adapter;
    private PopupHost popup;
    private CallRecord record;

    PopupMenuItemClickListener(RecordAdapter adapter, PopupHost popup, CallRecord record, boolean wasIncluded) {
        this.adapter = adapter;
        this.popup = popup;
        this.record = record;
        this.wasIncluded = wasIncluded;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent,
                                  View view,
                                  int position,
                                  long id) {
        // A 10 ms fade-in plays on the tapped row, and the popup is dismissed before any action
        // starts.
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_in);
        animation.setDuration(10L);
        view.startAnimation(animation);
        popup.popupWindow.dismiss();
        // The switch has no default branch, so positions beyond 4 match no case and do nothing.
        switch (position) {
            case 0:
                AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.activity);
                LayoutInflater inflater = this.adapter.activity.getLayoutInflater();
                View dialogLayout = inflater.inflate(R.layout.layout_delete_dialog, null);
                TextView title = dialogLayout.findViewById(R.id.title_dialog);
                TextView mess = dialogLayout.findViewById(R.id.mess_dialog);
                title.setTypeface(MainActivity.fontMedium);
                mess.setTypeface(MainActivity.fontRegular);
                TextView btnOk = dialogLayout.findViewById(R.id.btn_ok_dialog);
                btnOk.setTypeface(MainActivity.fontRegular);
                TextView btnCancel = dialogLayout.findViewById(R.id.btn_cancel_dialog);
                btnCancel.setTypeface(MainActivity.fontRegular);
                // The confirm button deletes the record captured here, not whatever row the
                // adapter shows later.
                btnOk.setOnClickListener(new DeleteClickListener(this.adapter, this.record));
                btnCancel.setOnClickListener(new DeleteCancelClickListener(this.adapter));
                builder.setView(dialogLayout);
                // Replaces any earlier dialog reference on the adapter; DeleteClickListener
                // dismisses whichever dialog is stored here when it runs.
                this.adapter.deleteDialog = builder.create();
                // A transparent window background leaves only the inflated layout visible.
                this.adapter.deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                DisplayMetrics metrics = adapter.activity.getResources().getDisplayMetrics();
                // 90% of the screen width. The height is set to WRAP_CONTENT after show().
                int width = (int) (metrics.widthPixels * 0.9);
                // The full-screen ad is shown only when ads are enabled, the ad exists and it has
                // finished loading; otherwise the dialog shows alone. Width example: a 1080 px
                // wide screen gives a 972 px dialog.
                if ((AppConfig.shouldShowAds(this.adapter.activity)) && (this.adapter.activity.fullScreenAd != null) &&
                        (this.adapter.activity.fullScreenAd.isLoaded())) {
                    this.adapter.activity.fullScreenAd.show();
                }
                this.adapter.deleteDialog.show();
                this.adapter.deleteDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
            case 1:
                String filePath = record.filePath;
                // A record with no file path only closes the menu.
                if (filePath != null) {
                    try {
                        new File(filePath);
                        try {
                            Intent share = new Intent("android.intent.action.SEND");
                            share.putExtra("android.intent.extra.EMAIL", new String[]{""});
                            // The URI authority is the package name plus ".files". getUriForFile
                            // throws IllegalArgumentException when the file lies outside the
                            // provider's configured paths, and the catch below only logs it.
                            share.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this.adapter.activity, this.adapter.activity.getPackageName() + ".files", new File(filePath)));
                            // Lets the app picked in the chooser read the content URI without
                            // holding its own storage permission.
                            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            share.setType("audio/mpeg");
                            this.adapter.activity.startActivity(Intent.createChooser(share, "Share file "));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 2:
                // ACTION_CALL dials at once instead of opening the dialer, and it requires the
                // CALL_PHONE permission at runtime.
                Intent call = new Intent("android.intent.action.CALL", Uri.parse("tel:" + record.phoneNumber));
                this.adapter.activity.startActivity(call);
                break;
            case 3:
                if (wasIncluded) {
                    CallDatabase.getInstance(this.adapter.activity).removeExcludedPhone(this.record.phoneNumber);
                } else {
                    CallDatabase.getInstance(this.adapter.activity).addExcludedPhone(this.record.phoneNumber);
                }
                // Reloads the tab's data so the list reflects the changed exclusion state.
                this.adapter.refresh();
                break;
            case 4:
                try {
                    // The intent's data is the raw file path parsed as a URI, and the whole record
                    // is passed serialized under the player's EXTRA_RECORD key. setClassName
                    // targets the editor inside this package explicitly.
                    Intent editIntent = new Intent("android.intent.action.EDIT", Uri.parse(this.record.filePath));
                    editIntent.setClassName(this.adapter.activity.getPackageName(),
                            RingtoneEditActivity.class.getName());
                    Bundle extras = new Bundle();
                    extras.putSerializable(PlayFileRecoderActivity.EXTRA_RECORD, this.record);
                    editIntent.putExtras(extras);
                    this.adapter.activity.startActivity(editIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }
}
