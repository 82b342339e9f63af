package unnamed;

import java.io.Serializable;

/**
 * One recorded call as stored in the calls table. dateText is "MM/dd/yy,HH:mm"; callType 0 is
 * incoming and any other value outgoing; important is 0 or 1; status is 1 while the call is still
 * being recorded.
 */
public final class CallRecord implements Serializable {
    public long id;
    public String phoneNumber = "";
    public String name = "";
    public String dateText = "";
    public int callType;
    public int important;
    public String filePath = "";
    public String fileName = "";
    public int status;
    public boolean isRecording;
}
