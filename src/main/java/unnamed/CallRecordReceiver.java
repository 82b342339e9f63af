package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;

import com.ralrarex.recorder.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records calls as the settings allow. A call that rings before going off-hook is incoming, any
 * other is outgoing, its number taken from NEW_OUTGOING_CALL. The recording runs from off-hook to
 * idle, or until the settings switch its kind off. The state is static because each broadcast
 * reaches a new receiver.
 */
public final class CallRecordReceiver extends BroadcastReceiver {
    private static final String RECORD_ALL = "com.ralrarex.recorder.RECORD_ALL_CALL";
    private static final String RECORD_IN = "com.ralrarex.recorder.RECORD_IN_CALL";
    private static final String RECORD_OUT = "com.ralrarex.recorder.RECORD_OUT_CALL";
    private static final String CHANNEL = "call_recording";
    private static final int NOTIFICATION_ID = 1;
    // Indexed by RecorderPrefs.getFileExtension - 1. MediaRecorder writes neither mp3 nor wav, so
    // those take the nearest it offers: an AAC stream and wideband AMR.
    private static final String[] EXTENSIONS = {".3gpp", ".mpg", ".amr", ".mp3", ".wav"};
    private static final int[] FORMATS = {MediaRecorder.OutputFormat.THREE_GPP, MediaRecorder.OutputFormat.MPEG_4,
            MediaRecorder.OutputFormat.AMR_NB, MediaRecorder.OutputFormat.AAC_ADTS, MediaRecorder.OutputFormat.THREE_GPP};
    private static final int[] ENCODERS = {MediaRecorder.AudioEncoder.AMR_NB, MediaRecorder.AudioEncoder.AAC,
            MediaRecorder.AudioEncoder.AMR_NB, MediaRecorder.AudioEncoder.AAC, MediaRecorder.AudioEncoder.AMR_WB};
    static MediaRecorder recorder;
    private static String number = "";
    private static boolean incoming;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(action)) {
            number = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
        } else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            // Only some state broadcasts carry the number; the others keep the one known.
            String extra = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            if (extra != null) {
                number = extra;
            }
            if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                incoming = true;
            } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
                if (recorder == null && isAllowed(context)) {
                    start(context);
                }
            } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
                stop(context);
                incoming = false;
                number = "";
            }
        } else if (!intent.getBooleanExtra("IS_ENABLE", true)
                && (RECORD_ALL.equals(action) || (incoming ? RECORD_IN : RECORD_OUT).equals(action))) {
            // Switching off all calls, or the current call's direction, stops its recording.
            stop(context);
        }
    }

    /**
     * The master switch and the direction must be on. With all calls allowed the number must not
     * be excluded; otherwise it must be in the record-only list.
     */
    private static boolean isAllowed(Context context) {
        if (!RecorderPrefs.isAllowRecord(context) || !(incoming ? RecorderPrefs.isRecordInCall(context) : RecorderPrefs.isRecordOutCall(context))) {
            return false;
        }
        CallDatabase db = CallDatabase.getInstance(context);
        if (RecorderPrefs.isAllowAllCalls(context)) {
            return !AppConfig.containsPhone(number, db.getExcludedPhones());
        }
        return AppConfig.containsPhone(number, db.getOnlyRecordPhones());
    }

    private static void start(Context context) {
        int format = RecorderPrefs.getFileExtension(context) - 1;
        Date now = new Date();
        File folder = new File(RecorderPrefs.getRecordPathWithSeparator(context));
        folder.mkdirs();
        File file = new File(folder, new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(now) + "_" + number + EXTENSIONS[format]);
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(RecorderPrefs.getAudioSource(context) == 0 ? MediaRecorder.AudioSource.MIC : MediaRecorder.AudioSource.VOICE_CALL);
            recorder.setOutputFormat(FORMATS[format]);
            recorder.setAudioEncoder(ENCODERS[format]);
            recorder.setOutputFile(file.getPath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // The source may be refused, e.g. voice call on devices that keep it to the system.
            e.printStackTrace();
            recorder.release();
            recorder = null;
            return;
        }
        CallRecord record = new CallRecord();
        record.phoneNumber = number;
        record.name = AppConfig.getContactName(context, number);
        record.dateText = new SimpleDateFormat("MM/dd/yy,HH:mm", Locale.US).format(now);
        record.callType = incoming ? 0 : 1;
        record.filePath = file.getPath();
        record.fileName = file.getName();
        record.status = 1;
        RecorderPrefs.setCallIdContact(context, CallDatabase.getInstance(context).insertCall(record));
        RecorderPrefs.setCallPathContact(context, record.filePath);
        if (RecorderPrefs.isShowNotification(context)) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= 26) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            }
            manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL).setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(context.getString(R.string.recording_call)).setContentText(record.name).setOngoing(true).build());
        }
    }

    /** Stops a recording under way and marks its record done, so the list no longer shows it as recording. */
    private static void stop(Context context) {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Thrown when nothing was captured; the recorder is released all the same.
            e.printStackTrace();
        }
        recorder.release();
        recorder = null;
        CallDatabase db = CallDatabase.getInstance(context);
        // The record may have been deleted from the list while the call went on.
        CallRecord record = db.getCall(RecorderPrefs.getCallIdContact(context));
        if (record != null) {
            record.status = 0;
            db.updateCall(record);
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
    }
}
