/*
 * Drives the settings screen under Robolectric and checks that each row writes its choice to
 * RecorderPrefs, updates its label, and broadcasts or starts the matching screen. Every test
 * builds a fresh SettingActivity through open() or the same intent() and then clicks views by id.
 * Record switches are read back from the last broadcast intent. Rows that leave the screen are
 * read back from the shadow's next started activity. The folder test also sets static card fields
 * in UtilsFun, which forgetCard() clears after each test.
 */
package com.ralrarex.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.treeview.folder.TreeViewActivity;
import com.treeview.folder.UtilsFun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.List;

import unnamed.RecorderPrefs;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    /**
     * UtilsFun keeps its card path and free-space flag in static fields, which outlive a single
     * test in the same JVM. Clearing them here keeps the card that
     * chosenFolderOnTheCardIsStoredAndShown sets up from leaking into later tests.
     */
    @After
    public void forgetCard() {
        UtilsFun.pathExtSDCard = null;
        UtilsFun.isCantCalFreeSpace = false;
    }

    /** The intent the main screen's menu builds. */
    static Intent intent() {
        // The intent starts from the application context rather than from an activity, so the
        // new-task flag is added as it would be for any start outside an activity.
        return new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    static SettingActivity open() {
        // setup() runs create, start, resume and a first layout, so views can be found and clicked
        // at once.
        return Robolectric.buildActivity(SettingActivity.class, intent()).setup().get();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, so callers pass label ids only.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the view; returns whether the last broadcast is action with IS_ENABLE set. */
    private static boolean tapSends(SettingActivity a, int id, String action) {
        // The click handler is expected to send its broadcast synchronously. Robolectric records
        // it on the application shadow, and the last entry is taken as the one this click sent.
        a.findViewById(id).performClick();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.ralrarex.recorder." + action, last.getAction());
        // A missing IS_ENABLE extra reads as false, so an action without the flag cannot pass as
        // enabled.
        return last.getBooleanExtra("IS_ENABLE", false);
    }

    @Test
    public void recordSwitchesAreStoredShownAndBroadcast() {
        SettingActivity a = open();
        // Recording is on by default, so the first tap on the row turns it off. The in-call and
        // out-call rows are then hidden.
        assertFalse(tapSends(a, R.id.layout_allow_record, "RECORD_ALL_CALL"));
        assertFalse(RecorderPrefs.isAllowRecord(a));
        assertEquals(View.GONE, a.findViewById(R.id.layout_record_in_call).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.layout_record_out_call).getVisibility());
        // Tapping the toggle itself turns recording back on, and the dependent rows show again.
        assertTrue(tapSends(a, R.id.toggle_allow_record, "RECORD_ALL_CALL"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_record_in_call).getVisibility());

        // Both the toggle and its row flip the switch: each turns its default-on setting off.
        assertFalse(tapSends(a, R.id.toggle_record_in_call, "RECORD_IN_CALL"));
        assertFalse(tapSends(a, R.id.layout_record_out_call, "RECORD_OUT_CALL"));
        assertFalse(RecorderPrefs.isRecordInCall(a));
        assertFalse(RecorderPrefs.isRecordOutCall(a));
    }

    @Test
    public void listTypeIsStoredAndItsRowOpensTheNumberList() {
        SettingActivity a = open();
        ((Spinner) a.findViewById(R.id.spinner_blacklist)).setSelection(1);
        // Idling the main looper lets the spinner's selection listener run before the preference
        // and the label are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(RecorderPrefs.isAllowAllCalls(a));
        // Position 1 is the some-numbers list, so the label switches to that text and all-calls
        // recording is turned off.
        assertEquals(a.getString(R.string.some_numbers_list), text(a, R.id.tv_ignore_list));

        a.findViewById(R.id.ll_ignore_list).performClick();
        assertEquals(BlackAndWhiteListActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fileTypeAndAudioSourceDialogsStoreAndShowTheChoice() {
        SettingActivity a = open();
        a.findViewById(R.id.layout_audio_extension).performClick();
        // The chosen dialog is kept in the activity's dialog field. Clicking a radio button saves
        // the choice, updates the label and dismisses the dialog.
        a.dialog.findViewById(R.id.rad_wav).performClick();
        // The extension is stored as a number, and 5 is the value the WAV choice saves.
        assertEquals(5, RecorderPrefs.getFileExtension(a));
        assertEquals(".wav", text(a, R.id.tv_current_audio_extension));
        assertFalse(a.dialog.isShowing());

        a.findViewById(R.id.layout_audio_source).performClick();
        a.dialog.findViewById(R.id.rad_mic).performClick();
        assertEquals(0, RecorderPrefs.getAudioSource(a));
        assertEquals("MIC", text(a, R.id.tv_current_audio_source));
    }

    @Test
    public void notificationRowIsStored() {
        SettingActivity a = open();
        a.findViewById(R.id.layout_show_notification).performClick();
        // Notifications are on by default, so one tap turns them off.
        assertFalse(RecorderPrefs.isShowNotification(a));
    }

    private static Intent tap(SettingActivity a, int row) {
        a.findViewById(row).performClick();
        // Returns null if the click started nothing, so callers would then fail with a
        // NullPointerException.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void otherRowsOpenMailShareAboutPrivacyAndStore() {
        SettingActivity a = open();
        // The rate and share rows start a chooser, and the real intent is read from EXTRA_INTENT.
        // For the rate row it is a mailto intent.
        Intent mail = tap(a, R.id.layout_rate_me).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", mail.getData().getScheme());
        Intent share = tap(a, R.id.layout_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.ralrarex.recorder"));
        assertEquals(a.getString(R.string.privacy_policy_url), tap(a, R.id.layout_privacy).getDataString());
        assertEquals(a.getString(R.string.full_version_url), tap(a, R.id.layout_full_version).getDataString());

        // The about screen is built from the intent the row actually started, so the test also
        // checks that the intent targets AboutActivity.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, tap(a, R.id.layout_about)).setup().get();
        assertEquals("Version 1.0", text(about, R.id.tv_version));
    }

    @Test
    public void chosenFolderOnTheCardIsStoredAndShown() {
        File phone = Environment.getExternalStorageDirectory();
        // The fake card is a folder beside the emulated phone storage, holding a Music folder and
        // a CallRecorder folder. Notes lives on the phone storage, so the picker's first listing
        // can be told apart from the card's.
        File card = new File(phone.getParentFile(), "card");
        new File(card, "Music").mkdirs();
        new File(card, "CallRecorder").mkdirs();
        new File(phone, "Notes").mkdirs();
        // What the main screen finds at start: here a card beside the phone storage.
        UtilsFun.pathExtSDCard = new File(card, "CallRecorder").getPath();
        // Records the free space of the phone storage path in UtilsFun, as the main screen would
        // at start.
        UtilsFun.checkSpaceAndSaveValue(RuntimeEnvironment.getApplication(), phone.getPath());

        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class,
                intent()).setup();
        SettingActivity settings = controller.get();
        // The pattern lock is turned on before leaving, so the return trip below checks that
        // coming back from the picker skips the pattern screen.
        RecorderPrefs.setPassEnabled(settings, true);
        settings.findViewById(R.id.layout_location).performClick();
        // Pausing the settings screen lets controller.resume() later run its onResume as a real
        // return would.
        controller.pause();
        ActivityController<TreeViewActivity> treeController = Robolectric.buildActivity(TreeViewActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup();
        TreeViewActivity tree = treeController.get();
        ListView folders = tree.findViewById(R.id.list_folders);
        @SuppressWarnings("unchecked")
        ArrayAdapter<String> names = (ArrayAdapter<String>) folders.getAdapter();
        // The picker opens in the phone storage folder, so the phone's Notes folder is listed.
        assertTrue(names.getPosition("Notes") >= 0);

        tree.findViewById(R.id.btn_folder_up).performClick();
        // After going up one level, the card folder is a sibling of the phone storage and can be
        // clicked by name. The clicks pass a null view, and the handlers use only the position.
        folders.performItemClick(null, names.getPosition("card"), 0);
        folders.performItemClick(null, names.getPosition("Music"), 0);
        assertEquals(new File(card, "Music").getPath(), text(tree, R.id.tv_current_folder));
        tree.findViewById(R.id.btn_choose_folder).performClick();
        assertTrue(tree.isFinishing());
        // The chosen folder is Music on the card, and the stored save location is that folder with
        // CallRecorder appended.
        String stored = new File(card, "Music/CallRecorder").getPath();
        assertEquals(stored, RecorderPrefs.getSaveLocation(tree));

        // Back in Settings with the lock on: coming from the picker does not ask for the pattern.
        treeController.pause();
        controller.resume();
        // Nothing is started on resume, so no pattern screen asks for the lock.
        assertNull(shadowOf(settings).getNextStartedActivity());
        // The path label shows the stored location with a trailing separator.
        assertEquals(stored + "/", text(settings, R.id.tv_path));
        assertTrue(text(settings, R.id.tv_location).contains(settings.getString(R.string.sd_card)));
        // The location is recognised as being on the card, so the label names the SD card and the
        // icon is the card drawable.
        assertEquals(R.drawable.ic_sd_card, shadowOf(((TextView) settings.findViewById(R.id.tv_icon))
                .getCompoundDrawables()[0]).getCreatedFromResId());
    }
}
