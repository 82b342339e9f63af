package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

/**
 * App-wide helpers: whether ads run, number matching, contact lookups and file removal.
 */
public final class AppConfig {
    private static Context appContext;

    /**
     * Keeps the application context for isAdsEnabled, which callers ask without one.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static boolean isAdsEnabled() {
        return shouldShowAds(appContext);
    }

    /**
     * Ads run only while the full version is not bought.
     */
    public static boolean shouldShowAds(Context context) {
        return !AdHelper.isPurchased(context);
    }

    /**
     * Numbers match as the phone compares them, so "+1 555-0100" and "5550100" count as one.
     */
    public static boolean containsPhone(String phone, List<String> phones) {
        for (String item : phones) {
            if (PhoneNumberUtils.compare(phone, item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The contact's name, or the number itself when no contact has it or contacts cannot be read.
     */
    public static String getContactName(Context context, String number) {
        String name = lookupContact(context, number, ContactsContract.PhoneLookup.DISPLAY_NAME);
        return name == null ? number : name;
    }

    /**
     * The contact's photo, or null when there is none.
     */
    public static Bitmap getAvatarBitmap(Context context, String number, boolean preferHighres) {
        String id = lookupContact(context, number, ContactsContract.PhoneLookup._ID);
        if (id == null) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        Uri contact = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(id));
        InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(resolver, contact, preferHighres);
        return in == null ? null : BitmapFactory.decodeStream(in);
    }

    // One column of the contact that has this number, or null.
    private static String lookupContact(Context context, String number, String column) {
        try {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
            Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            // No permission or no contacts provider: treated as an unknown number.
            e.printStackTrace();
        }
        return null;
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    /**
     * True when the device has no AAC encoder (for .mpg) or no AMR-NB encoder (for .amr).
     */
    public static boolean isMpgAmrUnsupported(Context context) {
        // Codec list calls that exist from API 16, since only devices below API 23 offer mpg and amr.
        boolean aac = false, amr = false;
        for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            if (info.isEncoder()) {
                List<String> types = Arrays.asList(info.getSupportedTypes());
                aac |= types.contains(MediaFormat.MIMETYPE_AUDIO_AAC);
                amr |= types.contains(MediaFormat.MIMETYPE_AUDIO_AMR_NB);
            }
        }
        return !aac || !amr;
    }
}
