package com.alvivel.voice.recorder.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralrarex.recorder.PlayFileRecoderActivity;
import com.ralrarex.recorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import unnamed.CallDatabase;
import unnamed.CallGroup;
import unnamed.CallRecord;
import unnamed.GuideDialog;
import unnamed.ProgressDisplayUpdater;
import unnamed.RecorderPrefs;
import unnamed.ScreenOnReceiver;

@RunWith(RobolectricTestRunner.class)
public class RingtoneEditTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<RingtoneEditActivity> editor;

    // 16 bit mono PCM at 8000 Hz: 60 frames of 1024 samples, 7.68 s
    private File wav() throws Exception {
        int data = 60 * 1024 * 2;
        ByteBuffer b = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + data).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(data);
        for (int i = 0; i < 60 * 1024; i++) {
            b.putShort((short) (i % 2000));
        }
        return write("call.wav", b.array(), 7680);
    }

    // 40 MPEG1 layer III frames, 128 kbps, 44100 Hz, mono: 417 bytes each
    private File mp3() throws Exception {
        ByteBuffer b = ByteBuffer.allocate(40 * 417);
        for (int i = 0; i < 40; i++) {
            b.position(i * 417);
            b.put((byte) 0xFF).put((byte) 0xFB).put((byte) 0x90).put((byte) 0xC0);
        }
        return write("call.mp3", b.array(), 1045);
    }

    private File write(String name, byte[] bytes, int durationMs) throws Exception {
        File file = new File(app.getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        return file;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    // Opens the editor on a stored record as the row menu does, and waits for the file and player
    private RingtoneEditActivity open(File file) throws Exception {
        CallRecord record = new CallRecord();
        record.phoneNumber = "5550101";
        record.dateText = "01/02/24,10:00";
        record.filePath = file.getPath();
        record.fileName = file.getName();
        CallDatabase.getInstance(app).insertCall(record);
        Intent intent = new Intent("android.intent.action.EDIT", Uri.parse(record.filePath));
        intent.setClassName(app.getPackageName(), RingtoneEditActivity.class.getName());
        Bundle extras = new Bundle();
        extras.putSerializable(PlayFileRecoderActivity.EXTRA_RECORD, record);
        intent.putExtras(extras);
        editor = Robolectric.buildActivity(RingtoneEditActivity.class, intent).setup();
        RingtoneEditActivity a = editor.get();
        await(() -> RingtoneEditActivity.getWaveform(a).isInitialized && RingtoneEditActivity.getPlayer(a) != null);
        return a;
    }

    private static String text(RingtoneEditActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private boolean inDatabase(File out) {
        for (CallGroup group : CallDatabase.getInstance(app).allCalls) {
            for (CallRecord r : group.records) {
                if (new File(r.filePath).equals(out)) {
                    return true;
                }
            }
        }
        return false;
    }

    // The saved file is asked to be scanned, and the editor's result is its row in the media store
    private boolean inMediaStore(RingtoneEditActivity a, File out, String title) {
        boolean scanned = false;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            scanned |= Uri.fromFile(out).equals(intent.getData());
        }
        try (Cursor c = a.getContentResolver().query(shadowOf(a).getResultIntent().getData(),
                new String[] {MediaStore.MediaColumns.TITLE}, null, null, null)) {
            return scanned && c.moveToFirst() && title.equals(c.getString(0));
        }
    }

    // Selects frames 10..25 and zooms in, then saves in each mode and checks the frames written
    private void loadAndSaveEachMode(File file, int frames, int headerBytes, int frameBytes, String ext) throws Exception {
        RingtoneEditActivity a = open(file);
        assertEquals(frames, RingtoneEditActivity.getMaxPos(a));
        assertTrue(text(a, R.id.info).startsWith(ext.substring(1).toUpperCase() + ", "));
        RingtoneEditActivity.setStartPos(a, 10);
        RingtoneEditActivity.setEndPos(a, 25);
        RingtoneEditActivity.callRefreshMarkers(a);
        // Zoomed in as far as it goes, 4 pixels a frame, the markers stay on the same frames
        a.findViewById(R.id.zoom_in).performClick();
        a.findViewById(R.id.zoom_in).performClick();
        assertFalse(a.findViewById(R.id.zoom_in).isEnabled());
        assertEquals(4 * frames, RingtoneEditActivity.getMaxPos(a));
        assertEquals(4 * 25, RingtoneEditActivity.getEndPos(a));
        int[] tabs = {R.id.btn_trim, R.id.btn_middle, R.id.btn_duplicate};
        int[] kept = {25 - 10, 10 + frames - 25, 25 + frames - 10};
        for (int mode = 0; mode < 3; mode++) {
            a.findViewById(tabs[mode]).performClick();
            a.findViewById(R.id.btn_save_preview).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            EditText name = dialog.findViewById(R.id.edt_file_name);
            assertEquals("call", name.getText().toString());
            name.setText("cut" + mode);
            dialog.findViewById(R.id.btn_save).performClick();
            File out = new File(RecorderPrefs.getRecordPathWithSeparator(a), "cut" + mode + ext);
            await(() -> inDatabase(out));
            assertEquals(headerBytes + kept[mode] * frameBytes, out.length());
            assertTrue(inMediaStore(a, out, "cut" + mode));
        }
    }

    @Test
    public void wavLoadsAndEachModeSavesItsFrames() throws Exception {
        loadAndSaveEachMode(wav(), 60, 44, 2048, ".wav");
    }

    @Test
    public void mp3LoadsAndEachModeSavesItsFrames() throws Exception {
        loadAndSaveEachMode(mp3(), 40, 0, 417, ".mp3");
    }

    @Test
    public void markerButtonsMoveTheirMarkerWithinBoundsAndLabelsFollow() throws Exception {
        RingtoneEditActivity a = open(wav());
        // The first 15 s are selected, here the whole 60 pixels
        a.findViewById(R.id.start_time_back).performClick();
        a.findViewById(R.id.start_time_ahead).performClick();
        a.findViewById(R.id.start_time_ahead).performClick();
        a.findViewById(R.id.end_time_ahead).performClick();
        a.findViewById(R.id.end_time_back).performClick();
        assertEquals(2, RingtoneEditActivity.getStartPos(a));
        assertEquals(59, RingtoneEditActivity.getEndPos(a));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // 7.8125 pixels a second
        assertEquals("0.26", text(a, R.id.starttext));
        assertEquals("7.55", text(a, R.id.endtext));
        assertEquals("7.30", text(a, R.id.time_size_preview));
    }

    @Test
    public void previewPlaysTheTrimmedPartThenTheDuplicateOnItsOwnPlayer() throws Exception {
        RingtoneEditActivity a = open(wav());
        RingtoneEditActivity.setStartPos(a, 10);
        RingtoneEditActivity.setEndPos(a, 25);
        a.findViewById(R.id.play_preview).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(RingtoneEditActivity.getPlayer(a).isPlaying());
        assertEquals(1280, RingtoneEditActivity.getPlayer(a).getCurrentPosition());
        SeekBar seekBar = a.findViewById(R.id.seekbar_preview);
        assertEquals(3200 - 1280, seekBar.getMax());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(seekBar.getProgress() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(RingtoneEditActivity.getIsPlaying(a));
        assertFalse(RingtoneEditActivity.getPlayer(a).isPlaying());
        // Duplicate: frames 0..25 then 10..60, on a player of its own that stopping releases
        a.findViewById(R.id.btn_duplicate).performClick();
        a.findViewById(R.id.play_preview).performClick();
        assertEquals(3200 + 7680 - 1280, seekBar.getMax());
        MediaPlayer preview = RingtoneEditActivity.getPlayer(a);
        assertTrue(preview.isPlaying());
        a.findViewById(R.id.play_preview).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(preview).getState());
        await(() -> RingtoneEditActivity.getPlayer(a) != null);
    }

    @Test
    public void middlePreviewPlaysBothPartsWhileTheWaveformRedrawsAndStopsAtTheEnd() throws Exception {
        RingtoneEditActivity a = open(wav());
        RingtoneEditActivity.setStartPos(a, 10);
        RingtoneEditActivity.setEndPos(a, 25);
        a.findViewById(R.id.btn_middle).performClick();
        a.findViewById(R.id.play_preview).performClick();
        SeekBar seekBar = a.findViewById(R.id.seekbar_preview);
        assertEquals(7680 - (3200 - 1280), seekBar.getMax());
        MediaPlayer player = RingtoneEditActivity.getPlayer(a);
        int last = 0, progress = 0;
        // A device redraws the playing waveform every frame
        while (RingtoneEditActivity.getIsPlaying(a) && last < 10000) {
            last = player.getCurrentPosition();
            progress = Math.max(progress, seekBar.getProgress());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            a.waveformDraw();
        }
        assertTrue(last > 7500);
        assertTrue(progress > 5500);
        assertFalse(player.isPlaying());
    }

    // Messages waiting on the main thread, due now or later, that run the given kind of task
    private static int queued(Class<?> task) throws Exception {
        Field head = MessageQueue.class.getDeclaredField("mMessages");
        Field next = Message.class.getDeclaredField("next");
        head.setAccessible(true);
        next.setAccessible(true);
        int count = 0;
        for (Message m = (Message) head.get(Looper.getMainLooper().getQueue()); m != null; m = (Message) next.get(m)) {
            count += task.isInstance(m.getCallback()) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void closingTheEditorAfterPreviewsReleasesThePlayerTheReceiverAndTheLoops() throws Exception {
        RingtoneEditActivity a = open(wav());
        RingtoneEditActivity.setStartPos(a, 10);
        RingtoneEditActivity.setEndPos(a, 25);
        // Play, stop and play again: one progress loop runs
        for (int i = 0; i < 3; i++) {
            a.findViewById(R.id.play_preview).performClick();
        }
        assertEquals(1, queued(ProgressDisplayUpdater.class));
        MediaPlayer player = RingtoneEditActivity.getPlayer(a);
        editor.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            assertFalse(receiver.getBroadcastReceiver() instanceof ScreenOnReceiver);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, queued(Runnable.class));
    }

    @Test
    public void guideShowsOnTheFirstThreeOpeningsAndFromItsButton() throws Exception {
        File file = wav();
        RingtoneEditActivity a = null;
        for (int i = 0; i < 4; i++) {
            a = open(file);
        }
        assertEquals(3, guides());
        a.findViewById(R.id.btn_guide).performClick();
        assertEquals(4, guides());
    }

    private static int guides() {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof GuideDialog) {
                count++;
            }
        }
        return count;
    }
}
