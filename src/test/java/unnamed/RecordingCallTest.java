/*
 * Simulates phone calls by broadcasting phone-state and outgoing-call intents, then checks what
 * the recording receiver does. It looks at the receiver's static MediaRecorder or AudioRecord, the
 * CallRecord rows in CallDatabase, notifications, the main list and the WAV bytes written. The
 * @Before hook resets the call state to idle and feeds AudioRecord a timed, numbered byte stream,
 * so the length and content of a recording can be checked. answer() leaves a call off-hook and
 * state(IDLE) hangs it up. call() wraps both and counts the new database rows. Settings are
 * changed either through SettingActivity clicks or directly through RecorderPrefs.
 */
package unnamed;

import static android.telephony.TelephonyManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivel.voice.recorder.maker.RingtoneEditActivity;
import com.ralrarex.recorder.MainActivity;
import com.ralrarex.recorder.R;
import com.ralrarex.recorder.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordingCallTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private CallDatabase db;

    // 16-bit mono at 16 kHz: each read blocks for the time its bytes take, and sound never runs dry
    private static final int BYTES_PER_SECOND = 32000;

    @Before
    public void noCallUnderWay() {
        // Starting with an idle broadcast makes sure no call is treated as under way when the test
        // begins.
        state(EXTRA_STATE_IDLE, null);
        db = CallDatabase.getInstance(app);
        // The counter is held in a one-element array so the anonymous source can update it across
        // reads.
        long[] given = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(size * 1000L / BYTES_PER_SECOND);
                } catch (InterruptedException e) {
                    // If the recording thread is interrupted while it waits, the read reports zero
                    // bytes.
                    return 0;
                }
                for (int i = 0; i < size; i++) {
                    // Every byte delivered is its position in the whole stream, cut to a byte. So
                    // byte 77 of the recording is 77, and byte 300 is 44.
                    data[offset + i] = (byte) (given[0] + i);
                }
                given[0] += size;
                return size;
            }
        });
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        // Receivers run from the main looper, so idling it after the broadcast makes the receiver
        // finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void state(String state, String number) {
        // The incoming number is null for the idle and off-hook states, matching how the dial case
        // sends only the number.
        send(new Intent(ACTION_PHONE_STATE_CHANGED).putExtra(EXTRA_STATE, state).putExtra(EXTRA_INCOMING_NUMBER, number));
    }

    /** Rings and answers, or dials; leaves the call off-hook. */
    private void answer(boolean incoming, String number) {
        if (incoming) {
            state(EXTRA_STATE_RINGING, number);
        } else {
            send(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number));
        }
        // Going off-hook is the step that starts recording, for both incoming and outgoing calls.
        state(EXTRA_STATE_OFFHOOK, null);
    }

    /** A whole call; returns how many records it left. */
    private int call(boolean incoming, String number) {
        int before = db.queryCalls().size();
        answer(incoming, number);
        state(EXTRA_STATE_IDLE, null);
        // The count is the difference in rows, so earlier rows in the shared database do not
        // matter. A call that is not recorded gives 0.
        return db.queryCalls().size() - before;
    }

    private SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup().get();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static String firstRowName(MainActivity main) {
        // Gives 200 ms of main-looper time for delayed work to run before the first row is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The list is taken as the first child of the container view, and its first child is the
        // newest row.
        RecyclerView list = (RecyclerView) ((ViewGroup) main.findViewById(R.id.container)).getChildAt(0);
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_contact_name)).getText().toString();
    }

    @Test
    public void incomingCallIsRecordedShownAndFinishedOnHangUp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        answer(true, "5550101");
        ShadowMediaRecorder recorder = shadowOf(CallRecordReceiver.recorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals(MediaRecorder.AudioSource.VOICE_CALL, recorder.getAudioSource());
        assertEquals(MediaRecorder.OutputFormat.AAC_ADTS, recorder.getOutputFormat());
        // The receiver stores the id of the current call in RecorderPrefs, so the open record can
        // be found while the call is still going.
        CallRecord record = db.getCall(RecorderPrefs.getCallIdContact(app));
        assertEquals("5550101", record.phoneNumber);
        // Incoming calls are stored with call type 0 and outgoing calls with 1, as the next test
        // checks.
        assertEquals(0, record.callType);
        assertTrue(record.isRecording);
        assertEquals(recorder.getOutputPath(), record.filePath);
        assertTrue(record.filePath.startsWith(RecorderPrefs.getRecordPathWithSeparator(app)));
        // The default format writes an AAC ADTS stream but names the file with .mp3.
        assertTrue(record.filePath.endsWith(".mp3"));
        // While the call is running, the row shows the recording text in place of the contact
        // name.
        assertEquals("Recoding..", firstRowName(main));
        // The recording notification is marked ongoing while the call lasts and removed after
        // hang-up.
        assertTrue((notifications().get(0).flags & Notification.FLAG_ONGOING_EVENT) != 0);

        state(EXTRA_STATE_IDLE, null);
        assertNull(CallRecordReceiver.recorder);
        // Hang-up releases the recorder and clears the static field. The record's status becomes
        // 0.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        assertEquals(0, db.getCall(record.id).status);
        assertEquals("5550101", firstRowName(main));
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void outgoingCallUsesTheSourceFormatAndFolderChosenInSettings() {
        SettingActivity settings = settings();
        settings.findViewById(R.id.layout_audio_extension).performClick();
        settings.dialog.findViewById(R.id.rad_wav).performClick();
        settings.findViewById(R.id.layout_audio_source).performClick();
        settings.dialog.findViewById(R.id.rad_mic).performClick();
        // Notifications are on by default, so this tap turns them off and no notification should
        // appear during the call.
        settings.findViewById(R.id.layout_show_notification).performClick();
        RecorderPrefs.setSaveLocation(app, app.getFilesDir().getPath());

        answer(false, "5550102");
        // Choosing WAV records through AudioRecord instead of MediaRecorder, and the MIC choice
        // sets its source.
        assertEquals(MediaRecorder.AudioSource.MIC, CallRecordReceiver.audioRecord.getAudioSource());
        CallRecord record = db.getCall(RecorderPrefs.getCallIdContact(app));
        assertEquals("5550102", record.phoneNumber);
        assertEquals(1, record.callType);
        assertTrue(record.filePath.startsWith(app.getFilesDir().getPath()));
        assertTrue(record.filePath.endsWith(".wav"));
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void wavCallIsThePcmDeliveredAndOpensInTheEditorFromTheRowMenu() throws Exception {
        settings().findViewById(R.id.layout_audio_extension).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rad_wav).performClick();
        answer(true, "5550107");
        AudioRecord input = CallRecordReceiver.audioRecord;
        // Half a second of recording delivers about 16000 bytes from the timed source.
        Thread.sleep(500);
        long hangUp = System.nanoTime();
        state(EXTRA_STATE_IDLE, null);
        // Hang-up must finish within one second, so stopping cannot wait long for the recording
        // thread.
        assertTrue(System.nanoTime() - hangUp < 1_000_000_000L);
        assertNull(CallRecordReceiver.audioRecord);
        // Release leaves the AudioRecord uninitialised.
        assertEquals(AudioRecord.STATE_UNINITIALIZED, input.getState());
        CallRecord record = db.getCall(RecorderPrefs.getCallIdContact(app));
        byte[] wav = Files.readAllBytes(new File(record.filePath).toPath());
        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        int data = wav.length - 44;
        // The data after the 44-byte header must be between half a second and one second of audio:
        // 16000 to 31999 bytes.
        assertTrue(data >= BYTES_PER_SECOND / 2 && data < BYTES_PER_SECOND);
        // The RIFF size at byte 4 counts the 36 header bytes after it plus the data. Byte 40 holds
        // the data length, byte 22 the channel count and byte 34 the bits per sample.
        assertEquals(36 + data, header.getInt(4));
        assertEquals(data, header.getInt(40));
        assertEquals(1, header.getShort(22));
        assertEquals(16, header.getShort(34));
        // Byte 77 of the data is 77, as numbered by the fake source, so the PCM was written in
        // order with nothing dropped or added at the start.
        assertEquals((byte) 77, wav[44 + 77]);

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        RecyclerView list = (RecyclerView) ((ViewGroup) main.findViewById(R.id.container)).getChildAt(0);
        list.getChildAt(0).findViewById(R.id.ll_item_menu).performClick();
        ListView menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        // Item 4 of the row's popup menu opens the editor. Its view is built from the adapter so
        // the click has a real item view.
        menu.performItemClick(menu.getAdapter().getView(4, null, menu), 4, 4);
        RingtoneEditActivity editor = Robolectric.buildActivity(RingtoneEditActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The waveform loads in the background. Polling up to 500 times at 10 ms each, with the
        // main looper idled, waits at most about 5 seconds.
        for (int i = 0; i < 500 && !RingtoneEditActivity.getWaveform(editor).isInitialized; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // frames of 1024 samples, the last one partly filled
        assertEquals((data / 2 + 1023) / 1024, RingtoneEditActivity.getSoundFile(editor).getFrameGains().length);
    }

    @Test
    public void listsDirectionsAndMasterSwitchDecideWhatIsRecorded() {
        db.addExcludedPhone("555-0103");
        // The excluded entry has dashes but still matches the plain number, so the numbers are
        // compared after formatting is removed. Other numbers are still recorded.
        assertEquals(0, call(true, "5550103"));
        assertEquals(1, call(true, "5550104"));

        RecorderPrefs.setAllowAllCalls(app, false);
        db.addOnlyRecordPhone("+1 555-0105");
        // With all-calls off, only numbers on the only-record list are recorded. The list entry
        // with a country code and spaces still matches 5550105.
        assertEquals(0, call(false, "5550104"));
        assertEquals(1, call(false, "5550105"));

        RecorderPrefs.setRecordOutCall(app, false);
        // Turning off outgoing calls skips only that direction. The master switch then stops
        // recording for every call.
        assertEquals(0, call(false, "5550105"));
        assertEquals(1, call(true, "5550105"));
        RecorderPrefs.setAllowRecord(app, false);
        assertEquals(0, call(true, "5550105"));
    }

    @Test
    public void switchingOffTheCallsKindInSettingsStopsItsRecording() {
        answer(true, "5550106");
        SettingActivity settings = settings();
        settings.findViewById(R.id.layout_record_out_call).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Turning off outgoing calls leaves the running incoming recording alone, while turning
        // off incoming calls stops it at once and closes its record with status 0.
        assertNotNull(CallRecordReceiver.recorder);
        settings.findViewById(R.id.layout_record_in_call).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(CallRecordReceiver.recorder);
        assertEquals(0, db.getCall(RecorderPrefs.getCallIdContact(app)).status);
    }
}
