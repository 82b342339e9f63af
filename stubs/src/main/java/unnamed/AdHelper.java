// Stand-in for the billing service's purchase check. It answers unpaid; only a test's own call
// to setPurchased may change that.
package unnamed;

import android.content.Context;

public final class AdHelper {
    private static boolean purchased;

    public static boolean isPurchased(Context context) {
        return purchased;
    }

    /** For tests only. */
    static void setPurchased(boolean value) {
        purchased = value;
    }
}
