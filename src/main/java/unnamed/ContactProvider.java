package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;

/**
 * Source of the phone's contacts for the number lists. Its helper reads them from the contacts
 * provider, which needs the contacts permission and may be slow, so callers run it off the UI
 * thread.
 */
public final class ContactProvider {
    private final Helper helper;

    public ContactProvider(Context context) {
        this.helper = new Helper(context.getApplicationContext().getContentResolver());
    }

    public final Helper getHelper() {
        return this.helper;
    }

    public static final class Helper {
        private final ContentResolver resolver;

        Helper(ContentResolver resolver) {
            this.resolver = resolver;
        }

        /**
         * Every phone number with its contact name, sorted by name.
         */
        public final ArrayList<ContactInfo> getList() {
            ArrayList<ContactInfo> list = new ArrayList<>();
            Cursor cursor = this.resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
            while (cursor.moveToNext()) {
                list.add(new ContactInfo(cursor.getString(0), cursor.getString(1)));
            }
            cursor.close();
            return list;
        }
    }
}
