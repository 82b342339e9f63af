package com.ralrarex.recorder;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivel.voice.recorder.maker.RingtoneEditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import unnamed.CallDatabase;
import unnamed.CallRecord;
import unnamed.RecorderPrefs;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private CallDatabase db;
    private CallRecord ann, bob, cid;

    @Before
    public void seed() throws Exception {
        db = CallDatabase.getInstance(app);
        // Stored out of date order: the list orders by the call's date, not by the row.
        cid = add("Cid", "5550103", "01/03/24,09:00", 1, 0);
        ann = add("Ann", "5550101", "01/02/24,10:00", 0, 0);
        bob = add("Bob", "5550102", "01/02/24,11:00", 1, 1);
    }

    private CallRecord add(String name, String phone, String date, int type, int important) throws Exception {
        CallRecord r = new CallRecord();
        r.name = name;
        r.phoneNumber = phone;
        r.dateText = date;
        r.callType = type;
        r.important = important;
        File file = new File(app.getFilesDir(), name + ".mp3");
        file.createNewFile();
        r.filePath = file.getPath();
        db.insertCall(r);
        return r;
    }

    private ActivityController<MainActivity> launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return c;
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    private static RecyclerView list(MainActivity a) {
        return (RecyclerView) ((ViewGroup) a.findViewById(R.id.container)).getChildAt(0);
    }

    private static List<String> names(MainActivity a) {
        List<String> names = new ArrayList<>();
        RecyclerView list = list(a);
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_contact_name)).getText().toString());
        }
        return names;
    }

    private static void open(MainActivity a, int itemId) {
        MainActivity.getNavigationView(a).getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    private static void click(Object owner, int id) {
        View v = owner instanceof Dialog ? ((Dialog) owner).findViewById(id) : ((MainActivity) owner).findViewById(id);
        v.performClick();
        idle();
    }

    private Intent nextStarted(MainActivity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void eachTabListsItsOwnCallsNewestFirst() {
        MainActivity a = launch().get();
        assertEquals(asList("Cid", "Bob", "Ann"), names(a));
        assertEquals(2, MainActivity.getListFragment(a).adapter.displayGroups.size());
        open(a, R.id.action_outgoing);
        assertEquals(asList("Cid", "Bob"), names(a));
        open(a, R.id.action_incoming);
        assertEquals(asList("Ann"), names(a));
        open(a, R.id.action_important);
        assertEquals(asList("Bob"), names(a));
        assertEquals(a.getString(R.string.menu_important), a.getSupportActionBar().getTitle());
    }

    // The receivers the app's local broadcasts reach
    private Set<Object> localReceivers() throws Exception {
        Field receivers = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        receivers.setAccessible(true);
        return new HashSet<>(((Map<?, ?>) receivers.get(LocalBroadcastManager.getInstance(app))).keySet());
    }

    @Test
    public void openTabAndDrawerComeBackOnNextStart() throws Exception {
        Set<Object> receivers = localReceivers();
        ActivityController<MainActivity> c = launch();
        open(c.get(), R.id.action_incoming);
        MainActivity.getDrawerLayout(c.get()).openDrawer(Gravity.START, false);
        c.pause().stop().destroy();
        // The closed screen no longer takes the reload broadcasts
        assertEquals(receivers, localReceivers());
        MainActivity a = launch().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(a.getString(R.string.menu_incoming), a.getSupportActionBar().getTitle());
        assertTrue(MainActivity.getNavigationView(a).getMenu().findItem(R.id.action_incoming).isChecked());
        assertTrue(MainActivity.getDrawerLayout(a).isDrawerOpen(Gravity.START));
        assertEquals(asList("Ann"), names(a));
    }

    @Test
    public void searchFiltersByNameOrNumberAndClears() throws Exception {
        MainActivity a = launch().get();
        // A call from a number that no contact has is stored without a name
        add(null, "5550109", "01/01/24,08:00", 0, 0);
        idle();
        EditText search = a.findViewById(R.id.edit_search);
        search.setText("BO");
        idle();
        assertEquals(asList("Bob"), names(a));
        search.setText("0103");
        idle();
        assertEquals(asList("Cid"), names(a));
        search.setText("0109");
        idle();
        assertEquals(asList("5550109"), names(a));
        click(a, R.id.btn_delete_search);
        assertEquals(asList("Cid", "Bob", "Ann", "5550109"), names(a));
        assertEquals("", MainActivity.getListFragment(a).adapter.getSectionTitle(3));
        search.requestFocus();
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertFalse(search.hasFocus());
    }

    @Test
    public void selectionDeletesAfterConfirmAndSharesFiles() {
        MainActivity a = launch().get();
        click(a, R.id.btn_bar_delete);
        list(a).getChildAt(0).performClick();
        click(a, R.id.btn_del_share);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(db.getCall(cid.id));
        click(dialog, R.id.btn_ok_dialog);
        assertNull(db.getCall(cid.id));
        assertFalse(new File(cid.filePath).exists());
        assertEquals(asList("Bob", "Ann"), names(a));
        assertEquals(View.GONE, a.findViewById(R.id.layout_delete_share).getVisibility());

        click(a, R.id.btn_bar_share);
        click(a, R.id.ln_check);
        click(a, R.id.btn_del_share);
        Intent share = nextStarted(a);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(asList(shared(bob), shared(ann)),
                share.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
        assertTrue(new File(bob.filePath).exists());
    }

    private static Uri shared(CallRecord record) {
        return Uri.parse("content://com.ralrarex.recorder.files/root" + record.filePath);
    }

    private ListView openRowMenu(MainActivity a) {
        list(a).getChildAt(0).findViewById(R.id.ll_item_menu).performClick();
        return (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
    }

    private static void pick(ListView menu, int position) {
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
        idle();
    }

    @Test
    public void rowOpensPlayerFlipsStarAndOffersItsMenu() {
        MainActivity a = launch().get();
        list(a).getChildAt(0).performClick();
        Intent play = nextStarted(a);
        assertEquals(PlayFileRecoderActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(cid.id, ((CallRecord) play.getSerializableExtra(PlayFileRecoderActivity.EXTRA_RECORD)).id);

        pick(openRowMenu(a), 3);
        assertEquals(asList("5550103"), db.getExcludedPhones());
        ListView menu = openRowMenu(a);
        assertEquals(a.getString(R.string.included_list_new), ((TextView) menu.getAdapter().getView(3, null, menu)
                .findViewById(R.id.popup_title)).getText().toString());
        pick(menu, 3);
        assertTrue(db.getExcludedPhones().isEmpty());
        pick(openRowMenu(a), 4);
        assertEquals(RingtoneEditActivity.class.getName(), nextStarted(a).getComponent().getClassName());

        open(a, R.id.action_important);
        list(a).getChildAt(0).findViewById(R.id.ll_favorite).performClick();
        idle();
        assertEquals(0, db.getCall(bob.id).important);
        assertEquals(0, list(a).getChildCount());
    }

    private static Uri mailTo(Intent chooser) {
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData();
    }

    @Test
    public void backAsksFeedbackOnceThenExitDialog() {
        ActivityController<MainActivity> c = launch();
        MainActivity a = c.get();
        a.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Uri.parse("mailto:feedback@app.example"), mailTo(nextStarted(a)));
        c.pause().resume();
        assertTrue(a.isFinishing());

        a = launch().get();
        a.onBackPressed();
        click(ShadowDialog.getLatestDialog(), R.id.btn_no);
        assertFalse(a.isFinishing());
        a.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        click(exit, R.id.cb_never_show_again);
        assertTrue(a.getSharedPreferences("EXIT_APP_PREF_call_recorder", 0).getBoolean("EXIT_APP_SEL_call_recorder", false));
        click(exit, R.id.btn_yes);
        assertTrue(a.isFinishing());

        a = launch().get();
        open(a, R.id.action_feedback);
        assertEquals(Uri.parse("mailto:feedback@app.example"), mailTo(nextStarted(a)));
    }

    @Test
    public void buyProDialogOnFourthCloseOpensStoreOrStopsAsking() {
        app.getSharedPreferences(RecorderPrefs.prefFileName, 0).edit().putInt("PREF_KEY_STORE_NUMBER_CLOSE_APP", 3).commit();
        launch().pause().stop().destroy();
        MainActivity a = launch().get();
        idle();
        assertTrue(a.proDialog.isShowing());
        click(a.proDialog, R.id.btn_ok_dialog);
        assertEquals(Uri.parse(a.getString(R.string.full_version_url)), nextStarted(a).getData());
        MainActivity.showProDialog(a);
        click(a.proDialog, R.id.btn_cancel_dialog);
        assertFalse(app.getSharedPreferences(RecorderPrefs.prefFileName, 0).getBoolean("PREF_KEY_STORE_IS_SHOW_BUY_APP_PRO", true));
    }

    @Test
    public void homeKeyScreenOffAndReloadReachTheScreen() throws Exception {
        MainActivity a = launch().get();
        MainActivity.passcodeCheckPending = false;
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle();
        assertTrue(MainActivity.passcodeCheckPending);
        MainActivity.passcodeCheckPending = false;
        MainActivity.passcodeLocked = false;
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertTrue(MainActivity.passcodeLocked);
        MainActivity.passcodeLocked = false;

        add("Dee", "5550104", "01/04/24,08:00", 0, 0);
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(MainActivity.reloadDataAction));
        idle();
        assertEquals("Dee", names(a).get(0));
    }
}
