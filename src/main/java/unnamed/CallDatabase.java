/*
 * insertCall, updateCall, deleteCall and updateImportant each run their SQL and then reload, which
 * queries every row again, rebuilds the four lists and sends the broadcast. The number-list
 * methods write their tables without reloading or broadcasting. getInstance loads the lists when
 * it makes the instance, so callers can read them at once. queryCalls and setCalls are
 * synchronized on the instance; the write methods and reload are not.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.v4.content.LocalBroadcastManager;

import com.ralrarex.recorder.MainActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * The app's SQLite store: the recorded calls and the two number lists (numbers never recorded,
 * and numbers recorded while only some numbers are). The tab lists are kept here, grouped by day
 * with the newest first; their objects stay the same across reloads, so a reload after a write
 * tells the open lists to redraw through reloadDataAction.
 */
public final class CallDatabase extends SQLiteOpenHelper {
    private static final String CALLS = "calls";
    private static final String EXCLUDED = "excluded_numbers";
    private static final String ONLY_RECORD = "only_record_numbers";
    private static CallDatabase instance;
    /**
     * Always the application context; getInstance compares it by identity.
     */
    private final Context context;

    /**
     * A record can sit in several lists at once as the same object: every record is in allCalls,
     * each is also in exactly one of incoming or outgoing, and important ones are in
     * importantCalls too.
     */
    public final ArrayList<CallGroup> allCalls = new ArrayList<>();
    public final ArrayList<CallGroup> outgoingCalls = new ArrayList<>();
    public final ArrayList<CallGroup> incomingCalls = new ArrayList<>();
    public final ArrayList<CallGroup> importantCalls = new ArrayList<>();

    private CallDatabase(Context context) {
        // Version 1 with an empty onUpgrade, so the tables come only from onCreate on a new
        // database file.
        super(context, "call_recorder.db", null, 1);
        this.context = context;
    }

    /** One instance per application. */
    public static synchronized CallDatabase getInstance(Context context) {
        // A new instance is made when none exists or the application context differs; the first
        // call queries and groups every call on the calling thread.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new CallDatabase(context.getApplicationContext());
            instance.setCalls(instance.queryCalls());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // queryCalls reads these columns by position 0 to 8, so the column order here must match
        // those indices.
        db.execSQL("CREATE TABLE " + CALLS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, phone TEXT, name TEXT,"
                + " date_text TEXT, call_type INTEGER, important INTEGER, file_path TEXT, file_name TEXT, status INTEGER)");
        // phone is the primary key, which lets addPhone's CONFLICT_IGNORE drop a number already in
        // the table.
        db.execSQL("CREATE TABLE " + EXCLUDED + " (phone TEXT PRIMARY KEY)");
        db.execSQL("CREATE TABLE " + ONLY_RECORD + " (phone TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Every call, newest first. */
    public synchronized ArrayList<CallRecord> queryCalls() {
        ArrayList<CallRecord> records = new ArrayList<>();
        // A null column list returns every column in table order; "_id DESC" puts the newest row
        // first, and the sort below keeps that order for equal times.
        Cursor cursor = getReadableDatabase().query(CALLS, null, null, null, null, null, "_id DESC");
        while (cursor.moveToNext()) {
            CallRecord record = new CallRecord();
            record.id = cursor.getLong(0);
            record.phoneNumber = cursor.getString(1);
            record.name = cursor.getString(2);
            record.dateText = cursor.getString(3);
            record.callType = cursor.getInt(4);
            record.important = cursor.getInt(5);
            record.filePath = cursor.getString(6);
            record.fileName = cursor.getString(7);
            record.status = cursor.getInt(8);
            // Status 1 marks a call that is still being recorded.
            record.isRecording = record.status == 1;
            records.add(record);
        }
        cursor.close();
        // Newest call first by its date, so an edited copy joins its call's day; rows of the same
        // minute keep the newest row first.
        Collections.sort(records, new Comparator<CallRecord>() {
            @Override
            public int compare(CallRecord a, CallRecord b) {
                // b before a gives descending time, so the latest call comes first.
                return Long.compare(time(b), time(a));
            }
        });
        return records;
    }

    private static long time(CallRecord record) {
        try {
            // The yy field is a two-digit year. Text that does not parse gives 0, so such rows
            // sort after every dated row.
            return new SimpleDateFormat("MM/dd/yy,HH:mm", Locale.US).parse(record.dateText).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Rebuilds the four tab lists, in place, from records ordered newest first. */
    public synchronized void setCalls(ArrayList<CallRecord> records) {
        allCalls.clear();
        outgoingCalls.clear();
        incomingCalls.clear();
        importantCalls.clear();
        for (CallRecord record : records) {
            addToGroups(allCalls, record);
            // callType 0 is incoming; any other value goes to outgoing.
            addToGroups(record.callType == 0 ? incomingCalls : outgoingCalls, record);
            // Any nonzero value counts as important.
            if (record.important != 0) {
                addToGroups(importantCalls, record);
            }
        }
    }

    /** Appends to the last group when it is the same day, else starts a new group. */
    private static void addToGroups(ArrayList<CallGroup> groups, CallRecord record) {
        // The group title is the text before the first comma, the MM/dd/yy part. Grouping only
        // compares with the last group, so the input must already be sorted by day or one day
        // splits into several groups.
        String day = record.dateText.split(",")[0];
        if (groups.isEmpty() || !groups.get(groups.size() - 1).title.equals(day)) {
            CallGroup group = new CallGroup();
            group.title = day;
            groups.add(group);
        }
        groups.get(groups.size() - 1).records.add(record);
    }

    public void reload() {
        setCalls(queryCalls());
        // Sent through LocalBroadcastManager, so only receivers in this process registered for
        // reloadDataAction get it.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(MainActivity.reloadDataAction));
    }

    private static ContentValues values(CallRecord record) {
        ContentValues values = new ContentValues();
        values.put("phone", record.phoneNumber);
        values.put("name", record.name);
        values.put("date_text", record.dateText);
        values.put("call_type", record.callType);
        values.put("important", record.important);
        values.put("file_path", record.filePath);
        values.put("file_name", record.fileName);
        values.put("status", record.status);
        return values;
    }

    public long insertCall(CallRecord record) {
        // SQLiteDatabase.insert returns -1 on failure, and record.id then holds -1; reload runs
        // either way.
        record.id = getWritableDatabase().insert(CALLS, null, values(record));
        reload();
        return record.id;
    }

    public void updateCall(CallRecord record) {
        // Every column is overwritten from the record, matched by _id.
        getWritableDatabase().update(CALLS, values(record), "_id = ?", new String[]{String.valueOf(record.id)});
        reload();
    }

    public CallRecord getCall(long id) {
        // Each call queries and sorts every row; the record returned is a new object, not the one
        // held in the tab lists, and null means no row has that id.
        for (CallRecord record : queryCalls()) {
            if (record.id == id) {
                return record;
            }
        }
        return null;
    }

    public void deleteCall(CallRecord record) {
        getWritableDatabase().delete(CALLS, "_id = ?", new String[]{String.valueOf(record.id)});
        reload();
    }

    public void updateImportant(CallRecord record) {
        ContentValues values = new ContentValues();
        values.put("important", record.important);
        // Only the important column changes; other fields of the record are not written.
        getWritableDatabase().update(CALLS, values, "_id = ?", new String[]{String.valueOf(record.id)});
        reload();
    }

    private ArrayList<String> phones(String table) {
        ArrayList<String> phones = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(table, new String[]{"phone"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            phones.add(cursor.getString(0));
        }
        cursor.close();
        return phones;
    }

    private void addPhone(String table, String phone) {
        ContentValues values = new ContentValues();
        values.put("phone", phone);
        // A number already present is left as it is, with no error.
        getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    private void removePhone(String table, String phone) {
        // Matching is exact text, unlike AppConfig.containsPhone, so "+1 555-0100" does not remove
        // a stored "5550100".
        getWritableDatabase().delete(table, "phone = ?", new String[]{phone});
    }

    public ArrayList<String> getExcludedPhones() {
        // No sort order is set, so the numbers come back in whatever order the table query
        // returns.
        return phones(EXCLUDED);
    }

    public ArrayList<String> getOnlyRecordPhones() {
        return phones(ONLY_RECORD);
    }

    public void addExcludedPhone(String phone) {
        addPhone(EXCLUDED, phone);
    }

    public void removeExcludedPhone(String phone) {
        removePhone(EXCLUDED, phone);
    }

    public void addOnlyRecordPhone(String phone) {
        addPhone(ONLY_RECORD, phone);
    }

    public void removeOnlyRecordPhone(String phone) {
        removePhone(ONLY_RECORD, phone);
    }
}
