package unnamed;

import java.util.ArrayList;

/**
 * The records of one day, under that day's date as title.
 */
public final class CallGroup {
    public String title;
    public ArrayList<CallRecord> records = new ArrayList<>();
}
