/*
 * Tests for the recording player screen, each built around one call record saved in CallDatabase
 * that points to a silent WAV written in setup. The shadow media player is told the file lasts
 * 2000 ms. Tests open PlayFileRecoderActivity with the record as an extra, click its buttons, and
 * advance virtual time on the main looper. They then check the labels, button icons, player state,
 * the stored important flag, the intents it starts, its phone state listener and the passcode
 * prompt.
 */
package com.ralrarex.recorder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alvivel.voice.recorder.maker.RingtoneEditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;

import unnamed.CallDatabase;
import unnamed.CallRecord;
import unnamed.RecorderPrefs;

@RunWith(RobolectricTestRunner.class)
public class PlayerScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Saved in setup and carried in the intent extra; later tests read its id to look the row up
     * again.
     */
    private final CallRecord record = new CallRecord();
    /**
     * Rebuilt before each test; the row-click test swaps in the intent MainActivity itself starts.
     */
    private Intent playIntent;

    /** A 2 s, 8 kHz mono 16-bit silent WAV; the shadow player is told its length. */
    @Before
    public void recordWithAWav() throws Exception {
        File wav = new File(app.getFilesDir(), "call.wav");
        // 2 seconds times 8000 samples per second times 2 bytes per sample gives 32000 data bytes.
        int data = 2 * 8000 * 2;
        // A 44-byte header precedes the samples, and WAV stores its numbers little-endian. The
        // zero-filled body plays as silence.
        ByteBuffer b = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
        // RIFF size is 36 + data, the file length minus 8. It is followed by a 16-byte fmt chunk:
        // PCM format 1, 1 channel, 8000 Hz, byte rate 16000 (8000 × 2), block align 2 and 16 bits,
        // then the data chunk length.
        b.put("RIFF".getBytes()).putInt(36 + data).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(data);
        Files.write(wav.toPath(), b.array());
        // The shadow player does not read the file; this gives that path a 2000 ms duration with
        // no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        record.phoneNumber = "5550100";
        record.dateText = "01/02/24,10:00";
        record.filePath = wav.getPath();
        CallDatabase.getInstance(app).insertCall(record);
        // With both flags cleared, opening the player does not start the unlock screen.
        MainActivity.passcodeCheckPending = false;
        MainActivity.passcodeLocked = false;
        playIntent = new Intent(app, PlayFileRecoderActivity.class).putExtra(PlayFileRecoderActivity.EXTRA_RECORD, record);
    }

    private ActivityController<PlayFileRecoderActivity> open() {
        return Robolectric.buildActivity(PlayFileRecoderActivity.class, playIntent).setup();
    }

    private static String text(PlayFileRecoderActivity p, int id) {
        return ((TextView) p.findViewById(id)).getText().toString();
    }

    private static void idle(long millis) {
        // Moves the main looper's clock forward and runs everything due by then, including the
        // player's progress updates.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static int icon(PlayFileRecoderActivity p, int id) {
        // Identifies which drawable resource the button shows, which is how play and pause states
        // are told apart.
        return shadowOf(((ImageView) p.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void rowOpensThePlayerWhichPlaysPausesAndStopsAtTheEnd() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // Runs the tasks the main screen posted, so that its list holds the saved record before it
        // is clicked.
        idle(0);
        ((RecyclerView) ((ViewGroup) main.findViewById(R.id.container)).getChildAt(0)).getChildAt(0).performClick();
        playIntent = shadowOf(main).getNextStartedActivity();
        PlayFileRecoderActivity p = open().get();
        assertEquals("5550100", text(p, R.id.tv_name));
        assertEquals("01/02/24,10:00", text(p, R.id.tv_date));
        // A duration of 2000 ms is shown as "00:02".
        assertEquals("00:02", text(p, R.id.tv_total_time));

        p.findViewById(R.id.btn_play).performClick();
        assertEquals(R.drawable.ic_pause_normal, icon(p, R.id.btn_play));
        idle(1000);
        int position = ((SeekBar) p.findViewById(R.id.seekbar)).getProgress();
        // After 1000 ms of playback the seek bar must be at 800 or more, and the label reads
        // "00:01".
        assertTrue(position >= 800);
        assertEquals("00:01", text(p, R.id.tv_current_time));
        p.findViewById(R.id.btn_play).performClick();
        idle(500);
        // While paused for 500 ms the position may drift by at most 200 ms.
        assertEquals(position, PlayFileRecoderActivity.getPlayer(p).getCurrentPosition(), 200);
        assertEquals(R.drawable.ic_play_normal, icon(p, R.id.btn_play));

        p.findViewById(R.id.btn_play).performClick();
        // Resuming and running 2000 ms passes the 2 s end, so playback stops and the play icon
        // returns.
        idle(2000);
        assertFalse(PlayFileRecoderActivity.getPlayer(p).isPlaying());
        assertEquals(R.drawable.ic_play_normal, icon(p, R.id.btn_play));
    }

    @Test
    public void unplayableFileClosesTheScreen() {
        record.filePath = "/gone.wav";
        // The shadow player throws on this path, and the screen must close itself.
        ShadowMediaPlayer.addException(DataSource.toDataSource("/gone.wav"), new java.io.IOException());
        playIntent.putExtra(PlayFileRecoderActivity.EXTRA_RECORD, record);
        assertTrue(open().get().isFinishing());
    }

    @Test
    public void importantButtonFlipsAndStoresTheFlag() {
        PlayFileRecoderActivity p = open().get();
        assertEquals(R.drawable.ic_important_calls, icon(p, R.id.btn_important));
        p.findViewById(R.id.btn_important).performClick();
        // The flag is stored as 1 in the database as well as shown by the icon.
        assertEquals(1, CallDatabase.getInstance(app).getCall(record.id).important);
        assertEquals(R.drawable.ic_important, icon(p, R.id.btn_important));
    }

    @Test
    public void editButtonOpensTheEditorOnThisRecord() {
        PlayFileRecoderActivity p = open().get();
        p.findViewById(R.id.btn_edit).performClick();
        Intent edit = shadowOf(p).getNextStartedActivity();
        assertEquals(RingtoneEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(record.id, ((CallRecord) edit.getSerializableExtra(PlayFileRecoderActivity.EXTRA_RECORD)).id);
    }

    @Test
    public void ringingPhonePausesPlaybackUntilTheScreenGoes() {
        ActivityController<PlayFileRecoderActivity> c = open();
        PlayFileRecoderActivity p = c.get();
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        p.findViewById(R.id.btn_play).performClick();
        // Setting the call state notifies the registered listener; idling delivers it, and
        // playback must pause.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "5550199");
        idle(0);
        assertFalse(PlayFileRecoderActivity.getPlayer(p).isPlaying());
        assertEquals(R.drawable.ic_play_normal, icon(p, R.id.btn_play));
        // Once the screen is destroyed it no longer listens for any phone event.
        c.pause().stop().destroy();
        assertEquals(PhoneStateListener.LISTEN_NONE, phone.getEventFlags());
    }

    @Test
    public void passcodeIsAskedOnReturnFromOutsideButNotAfterBack() {
        RecorderPrefs.setPassEnabled(app, true);
        // The lock is on and the app is marked as not in the foreground, yet the first open must
        // not prompt.
        MainActivity.appInForeground = false;
        ActivityController<PlayFileRecoderActivity> c = open();
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        // Stopping and restarting the screen counts as a return from outside, so it asks for the
        // pattern in confirm mode.
        c.pause().stop().restart().start().resume();
        Intent unlock = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(PatternUnlockActivity.class.getName(), unlock.getComponent().getClassName());
        assertEquals("passcode_action_confirm", unlock.getStringExtra("action"));
        // Leaving with Back counts as moving within the app, so appInForeground is set back to
        // true.
        c.get().onBackPressed();
        c.pause();
        assertTrue(MainActivity.appInForeground);
    }
}
