package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;

import com.ralrarex.recorder.R;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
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
    // Indexed by RecorderPrefs.getFileExtension - 1. MediaRecorder writes no mp3, so mp3 is its AAC
    // stream in ADTS frames, which the editor reads as AAC. wav is 16-bit mono PCM from AudioRecord,
    // written by writeWav; the other types are MediaRecorder's.
    private static final String[] EXTENSIONS = {".3gpp", ".mpg", ".amr", ".mp3", ".wav"};
    private static final int WAV = 4;
    private static final int WAV_SAMPLE_RATE = 16000;
    private static final int[] FORMATS = {MediaRecorder.OutputFormat.THREE_GPP, MediaRecorder.OutputFormat.MPEG_4,
            MediaRecorder.OutputFormat.AMR_NB, MediaRecorder.OutputFormat.AAC_ADTS};
    private static final int[] ENCODERS = {MediaRecorder.AudioEncoder.AMR_NB, MediaRecorder.AudioEncoder.AAC,
            MediaRecorder.AudioEncoder.AMR_NB, MediaRecorder.AudioEncoder.AAC};
    static MediaRecorder recorder;
    static AudioRecord audioRecord;
    private static Thread wavWriter;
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
                if (recorder == null && audioRecord == null && isAllowed(context)) {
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
        int source = RecorderPrefs.getAudioSource(context) == 0 ? MediaRecorder.AudioSource.MIC : MediaRecorder.AudioSource.VOICE_CALL;
        try {
            if (format == WAV) {
                audioRecord = new AudioRecord(source, WAV_SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                        Math.max(AudioRecord.getMinBufferSize(WAV_SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 8192));
                audioRecord.startRecording();
                AudioRecord input = audioRecord;
                wavWriter = new Thread(() -> writeWav(input, file));
                wavWriter.start();
            } else {
                recorder = new MediaRecorder();
                recorder.setAudioSource(source);
                recorder.setOutputFormat(FORMATS[format]);
                recorder.setAudioEncoder(ENCODERS[format]);
                recorder.setOutputFile(file.getPath());
                recorder.prepare();
                recorder.start();
            }
        } catch (Exception e) {
            // The source may be refused, e.g. voice call on devices that keep it to the system.
            e.printStackTrace();
            release();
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
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            }
            manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL).setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(context.getString(R.string.recording_call)).setContentText(record.name).setOngoing(true).build());
        }
    }

    /** Stops a recording under way and marks its record done, so the list no longer shows it as recording. */
    private static void stop(Context context) {
        if (recorder == null && audioRecord == null) {
            return;
        }
        try {
            if (audioRecord != null) {
                // The writer's loop ends once this stops the recording; it then sets the sizes in the header.
                audioRecord.stop();
                wavWriter.join();
            } else {
                recorder.stop();
            }
        } catch (RuntimeException | InterruptedException e) {
            // MediaRecorder throws when nothing was captured; it is released all the same.
            e.printStackTrace();
        }
        release();
        CallDatabase db = CallDatabase.getInstance(context);
        // The record may have been deleted from the list while the call went on.
        CallRecord record = db.getCall(RecorderPrefs.getCallIdContact(context));
        if (record != null) {
            record.status = 0;
            db.updateCall(record);
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
    }

    private static void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
    }

    /**
     * Writes what input delivers after a header, until a read gives nothing more (the recording
     * stopped), then sets the RIFF and data sizes in the header.
     */
    private static void writeWav(AudioRecord input, File file) {
        byte[] buffer = new byte[4096];
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.write(RingtoneFileUtils.wavHeader(1, WAV_SAMPLE_RATE, 0));
            int read;
            while (input.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING
                    && (read = input.read(buffer, 0, buffer.length)) > 0) {
                out.write(buffer, 0, read);
            }
            out.seek(0);
            out.write(RingtoneFileUtils.wavHeader(1, WAV_SAMPLE_RATE, (int) out.length() - 44));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
