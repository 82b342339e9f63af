/*
 * Tests for the number list screen that Settings opens from its ignore-list row. They type a
 * number in, pick one from a contacts provider, clear the list, remove a record-only number after
 * a confirmation dialog, and tap a row to dial. option() opens the add menu, clicks one choice in
 * its options dialog and then runs the main looper. The provider can hold background reads on the
 * slowRead latch, so a test can open the contact picker before the screen's background load has
 * finished.
 */
package com.ralrarex.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.CallDatabase;
import unnamed.RecorderPrefs;

@RunWith(RobolectricTestRunner.class)
public class SettingsNumberListTest {

    /** Holds the list's background read of the contacts, as a long contact list does, until opened. */
    static CountDownLatch slowRead = new CountDownLatch(0);

    /** The phone's contacts: one contact with one number. */
    public static final class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Answers only the phone-number table; any other URI gets null.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            if (!uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
                return null;
            }
            // Reads on the main looper are answered at once; only reads from other threads are
            // held on the latch.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                try {
                    slowRead.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            // addRow needs exactly one value per requested column, so the screen's query must ask
            // for two columns, name first and number second.
            MatrixCursor cursor = new MatrixCursor(p);
            cursor.addRow(new Object[]{"Ann", "5550123"});
            return cursor;
        }
        /**
         * The screen is not expected to write contacts, so the other operations do nothing.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static BlackAndWhiteListActivity openList() {
        // Goes through Settings and builds the list screen from the intent its row started, so the
        // screen receives the same extras.
        SettingActivity settings = SettingsScreenTest.open();
        settings.findViewById(R.id.ll_ignore_list).performClick();
        return Robolectric.buildActivity(BlackAndWhiteListActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    private static void option(BlackAndWhiteListActivity a, int id) {
        // The menu item opens the options dialog; idling afterwards runs any work the chosen
        // option posted.
        shadowOf(a).clickMenuItem(R.id.action_add_number);
        a.optionsDialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(BlackAndWhiteListActivity a) {
        ListView list = a.findViewById(R.id.list_numbers);
        // Builds the first row fresh from the adapter, so its views can be clicked without a
        // layout pass.
        return list.getAdapter().getView(0, null, list);
    }

    private static int rows(BlackAndWhiteListActivity a) {
        return ((ListView) a.findViewById(R.id.list_numbers)).getAdapter().getCount();
    }

    @Test
    public void typedNumberIsExcludedAndEmptyEntrySavesNothingOnATouchScreen() {
        // Touch mode is turned on so the add dialog behaves as on a touch screen.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        BlackAndWhiteListActivity a = openList();
        CallDatabase db = CallDatabase.getInstance(a);
        option(a, R.id.tv_add_number);
        // Adding with an empty field saves nothing but still closes the dialog.
        a.addNumberDialog.findViewById(R.id.btn_add).performClick();
        assertTrue(db.getExcludedPhones().isEmpty());
        assertFalse(a.addNumberDialog.isShowing());

        option(a, R.id.tv_add_number);
        ((EditText) a.addNumberDialog.findViewById(R.id.edt_add_number)).setText("5550100");
        a.addNumberDialog.findViewById(R.id.btn_add).performClick();
        // The typed number is saved and the list shows exactly one row for it.
        assertEquals(Collections.singletonList("5550100"), db.getExcludedPhones());
        assertEquals(1, rows(a));
    }

    @Test
    public void contactIsAddedAndClearEmptiesTheList() throws InterruptedException {
        // Registers the provider under the contacts authority, so the screen's queries reach it.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        BlackAndWhiteListActivity a = openList();
        // Waits at most 200 × 10 ms, about 2 seconds, for the background read to build the contact
        // dialog. Each round idles the main looper so the result can be delivered.
        for (int i = 0; i < 200 && a.contactDialog == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        option(a, R.id.tv_add_contact);
        assertTrue(a.contactDialog.isShowing());
        ListView contacts = a.contactDialog.findViewById(R.id.list_contacts);
        // Tapping the only contact stores its number as excluded and closes the dialog.
        contacts.getAdapter().getView(0, null, contacts).performClick();
        CallDatabase db = CallDatabase.getInstance(a);
        assertEquals(Collections.singletonList("5550123"), db.getExcludedPhones());
        assertFalse(a.contactDialog.isShowing());

        // Clearing removes every excluded number and leaves the list with no rows.
        option(a, R.id.tv_clear_list);
        assertTrue(db.getExcludedPhones().isEmpty());
        assertEquals(0, rows(a));
    }

    @Test
    public void contactTappedBeforeTheListHasLoadedIsStillOffered() {
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        // The background read stays held, yet the picker must still show the one contact. So the
        // screen cannot depend on that read having finished.
        slowRead = new CountDownLatch(1);
        try {
            BlackAndWhiteListActivity a = openList();
            option(a, R.id.tv_add_contact);
            assertTrue(a.contactDialog.isShowing());
            ListView contacts = a.contactDialog.findViewById(R.id.list_contacts);
            assertEquals(1, contacts.getAdapter().getCount());
        } finally {
            // Released in finally so the held thread ends even when an assertion fails.
            slowRead.countDown();
        }
    }

    @Test
    public void recordOnlyNumberIsRemovedAfterConfirmationAndTapDials() {
        // With recording of all calls off, the list shows the record-only numbers, so its first
        // row is 5550100.
        RecorderPrefs.setAllowAllCalls(RuntimeEnvironment.getApplication(), false);
        CallDatabase db = CallDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.addOnlyRecordPhone("5550100");
        db.addOnlyRecordPhone("5550111");
        // The same number is also excluded, to show that removing it from one list leaves the
        // other untouched.
        db.addExcludedPhone("5550100");
        BlackAndWhiteListActivity a = openList();

        // Cancelling the confirmation keeps both record-only numbers.
        row(a).findViewById(R.id.ll_dell).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel_dialog).performClick();
        assertEquals(2, db.getOnlyRecordPhones().size());
        row(a).findViewById(R.id.ll_dell).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_ok_dialog).performClick();
        assertFalse(confirm.isShowing());
        // Only 5550100 left the record-only list; its entry in the excluded list stays.
        assertEquals(Collections.singletonList("5550111"), db.getOnlyRecordPhones());
        assertEquals(Collections.singletonList("5550100"), db.getExcludedPhones());

        // After the removal, the first row is 5550111, and tapping it starts a dial intent for
        // that number.
        row(a).performClick();
        assertEquals("tel:5550111", shadowOf(a).getNextStartedActivity().getDataString());
    }
}
