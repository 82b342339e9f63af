/*
 * Static getters and setters over SharedPreferences for the recorder's settings, spread across
 * three private files: "recorder_preference" for the save location and a previous location,
 * prefFileName for the call-recording flags, passcode, format and audio source, and a third file
 * for a stored call id and path. Each getter supplies a default for a key that was never written.
 * Each setter commits synchronously, so a getter called right after it returns the new value.
 * Listeners in this package write through the setters and often read the value back to update
 * labels or visibility.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;

import com.ralrarex.recorder.R;

import java.io.File;

public final class RecorderPrefs {
    /**
     * Public so other classes can open the same file; DismissAndResetClickListener writes the
     * buy-pro flag here.
     */
    public static String prefFileName = "call_record_pref";
    private static String allowAllCallKey = "pref_key_allow_record_type_all_calls";
    private static String passEnableKey = "pref_key_pass_enable";
    private static String passKey = "pref_key_password";
    private static String recordOutKey = "pref_key_record_out_call";
    private static String recordInKey = "pref_key_record_in_call";
    private static String fileExtensionKey = "pref_key_file_extension";
    private static String showNotificationKey = "pref_key_show_notification";
    /**
     * Returned by getPassword when no password has been stored, so callers compare against this
     * value rather than null.
     */
    public static String nullValue = "NULL_VALUE";
    private static String audioSourceKey = "pref_key_audio_source";
    private static String allowRecordKey = "pref_key_allow_record";

    public static String getRecordPathWithSeparator(Context context) {
        return getSaveLocation(context) + File.separator;
    }

    public static String getSaveLocation(Context context) {
        // "0" marks an unset location; any other stored path is returned as it is.
        String location = context.getSharedPreferences("recorder_preference", Context.MODE_PRIVATE).getString("pref_key_save_location", "0");
        return location.equals("0") ? getDefaultSaveLocation(context) : location;
    }

    public static void setSaveLocation(Context context, String path) {
        Resources resources = context.getResources();
        // Takes the text after the last separator; with no separator, lastIndexOf gives -1, so the
        // whole path is compared. Example: with default folder name F, "/a/b" becomes "/a/b/F",
        // while "/a/F" is stored unchanged.
        String lastFolder = path.substring(path.lastIndexOf(File.separator) + 1);
        String defaultFolder = resources.getString(R.string.default_folder_path);
        // Append the default folder name unless the path already ends with it
        if (!lastFolder.equals(defaultFolder)) {
            path = path + File.separator + defaultFolder;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences("recorder_preference", Context.MODE_PRIVATE).edit();
        edit.putString("pref_key_save_location", path);
        // Stored in the "recorder_preference" file, not prefFileName, to match getSaveLocation.
        edit.commit();
    }

    public static String getOldLocation(Context context) {
        // Returns an empty string when no previous location was saved.
        return context.getSharedPreferences("recorder_preference", Context.MODE_PRIVATE).getString("location_recoder_old", "");
    }

    public static void setOldLocation(Context context, String location) {
        SharedPreferences.Editor edit = context.getSharedPreferences("recorder_preference", Context.MODE_PRIVATE).edit();
        edit.putString("location_recoder_old", location);
        edit.commit();
    }

    public static String getDefaultSaveLocation(Context context) {
        // The default joins the external storage root with the default folder string resource;
        // nothing is created on disk here.
        String storageRoot = Environment.getExternalStorageDirectory().toString();
        Resources resources = context.getResources();
        return storageRoot + File.separator + resources.getString(R.string.default_folder_path);
    }

    public static boolean isAllowAllCalls(Context context) {
        // Defaults to true, so all calls count as allowed until the spinner stores a choice.
        return context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE).getBoolean(allowAllCallKey, true);
    }

    public static void setAllowAllCalls(Context context, boolean enabled) {
        SharedPreferences.Editor edit = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE).edit();
        edit.putBoolean(allowAllCallKey, enabled);
        // commit returns a success flag, and every setter here ignores it.
        edit.commit();
    }

    public static boolean isPassEnabled(Context context) {
        // The passcode stays off until it is enabled.
        return context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE).getBoolean(passEnableKey, false);
    }

    public static void setPassEnabled(Context context, boolean enabled) {
        SharedPreferences.Editor edit = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE).edit();
        edit.putBoolean(passEnableKey, enabled);
        edit.commit();
    }

    public static String getPassword(Context context) {
        return context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE).getString(passKey, nullValue);
    }

    public static void setPassword(Context context, String password) {
        SharedPreferences.Editor edit = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE).edit();
        edit.putString(passKey, password);
        edit.commit();
    }

    public static boolean isRecordOutCall(Context context) {
        // Both call directions default to being recorded.
        return context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE).getBoolean(recordOutKey, true);
    }

    public static void setRecordOutCall(Context context, boolean enabled) {
        SharedPreferences.Editor edit = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE).edit();
        edit.putBoolean(recordOutKey, enabled);
        edit.commit();
    }

    public static boolean isRecordInCall(Context context) {
        return context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE).getBoolean(recordInKey, true);
    }

    public static void setRecordInCall(Context context, boolean enabled) {
        SharedPreferences.Editor edit = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE).edit();
        edit.putBoolean(recordInKey, enabled);
        edit.commit();
    }

    public static int getFileExtension(Context context) {
        // Without a stored choice, code 3 is returned below Android M (API 23) and code 4 from M
        // on; FileFormatRadioListener writes codes 1 to 5.
        int defaultExtension = 3;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            defaultExtension = 4;
        }
        return context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE).getInt(fileExtensionKey, defaultExtension);
    }

    public static void setFileExtension(Context context, int extension) {
        SharedPreferences.Editor edit = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE).edit();
        edit.putInt(fileExtensionKey, extension);
        edit.commit();
    }

    public static boolean isShowNotification(Context context) {
        // Notifications are shown by default.
        return context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE).getBoolean(showNotificationKey, true);
    }

    public static void setShowNotification(Context context, boolean enabled) {
        SharedPreferences.Editor edit = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE).edit();
        edit.putBoolean(showNotificationKey, enabled);
        edit.commit();
    }

    public static int getAudioSource(Context context) {
        // Defaults to 1, the same code AudioSourceRadioListener stores for any button other than
        // rad_mic.
        return context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE).getInt(audioSourceKey, 1);
    }

    public static void setAudioSource(Context context, int audioSource) {
        SharedPreferences.Editor edit = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE).edit();
        edit.putInt(audioSourceKey, audioSource);
        edit.commit();
    }

    public static void setAllowRecord(Context context, boolean enabled) {
        SharedPreferences.Editor edit = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE).edit();
        edit.putBoolean(allowRecordKey, enabled);
        edit.commit();
    }

    public static boolean isAllowRecord(Context context) {
        return context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE).getBoolean(allowRecordKey, true);
    }

    public static long getCallIdContact(Context context) {
        // A separate file holds the call id; -1 means no id has been stored.
        return context.getSharedPreferences("SHARED_PREFS_FILE_CALL_ID_CONTACT_INSERT", Context.MODE_PRIVATE).getLong("SHARED_PREFS_FILE_CALL_ID_CONTACT_INSERT_KEY", -1);
    }

    public static void setCallIdContact(Context context, long callId) {
        SharedPreferences.Editor edit = context.getSharedPreferences("SHARED_PREFS_FILE_CALL_ID_CONTACT_INSERT", Context.MODE_PRIVATE).edit();
        edit.putLong("SHARED_PREFS_FILE_CALL_ID_CONTACT_INSERT_KEY", callId);
        edit.commit();
    }

    public static void setCallPathContact(Context context, String path) {
        SharedPreferences.Editor edit = context.getSharedPreferences("SHARED_PREFS_FILE_CALL_ID_CONTACT_INSERT", Context.MODE_PRIVATE).edit();
        // Uses the call-id file with its own key, so the path and the id are stored independently.
        edit.putString("SHARED_PREFS_FILE_CALL_PATH_CONTACT_INSERT_KEY", path);
        edit.commit();
    }
}
