package com.alvivel.voice.recorder.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.RingtoneFileUtils;

/**
 * The editor turns marker pixels into frames to save through these conversions, at whatever zoom
 * level the user left.
 */
@RunWith(RobolectricTestRunner.class)
public class WaveformViewTest {
    private static final int FRAMES = 101;

    // A 16 bit mono PCM WAV at 44100 Hz of FRAMES frames of 1024 samples.
    private WaveformView loadWaveform() throws Exception {
        int dataBytes = FRAMES * 1024 * 2;
        ByteBuffer b = ByteBuffer.allocate(44 + dataBytes).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataBytes).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        b.putInt(16).putShort((short) 1).putShort((short) 1).putInt(44100).putInt(88200).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataBytes);
        for (int i = 0; i < FRAMES * 1024; i++) {
            b.putShort((short) (i % 3000));
        }
        File wav = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wave.wav");
        Files.write(wav.toPath(), b.array());
        WaveformView waveform = new WaveformView(RuntimeEnvironment.getApplication(), null);
        waveform.setSoundFile(RingtoneFileUtils.create(wav.getPath(), null));
        return waveform;
    }

    @Test
    public void conversionsRoundTripAtEveryZoomLevel() throws Exception {
        WaveformView waveform = loadWaveform();
        // The default level draws one frame per pixel.
        for (int frame = 0; frame <= FRAMES; frame++) {
            assertEquals(frame, waveform.secondsToFrames(waveform.pixelsToSeconds(frame)));
        }
        while (waveform.canZoomOut()) {
            waveform.zoomOut();
        }
        while (true) {
            int max = waveform.maxPos();
            // Middle and duplicate saves take the last pixel as the end of the file.
            assertEquals(FRAMES, waveform.secondsToFrames(waveform.pixelsToSeconds(max)));
            for (int pixel = 0; pixel <= max; pixel++) {
                assertEquals(pixel, waveform.secondsToPixels(waveform.pixelsToSeconds(pixel)));
                assertEquals(pixel, waveform.millisecsToPixels(waveform.pixelsToMillisecs(pixel)));
            }
            if (!waveform.canZoomIn()) {
                break;
            }
            waveform.zoomIn();
        }
    }

    @Test
    public void zoomKeepsTheSelectedFramesAndStopsAtTheLimits() throws Exception {
        WaveformView waveform = loadWaveform();
        waveform.setParameters(40, waveform.maxPos(), 0);
        for (int step = 0; step < 2; step++) {
            while (waveform.canZoomIn()) {
                waveform.zoomIn();
            }
            int level = waveform.zoomLevel;
            waveform.zoomIn();
            assertEquals(level, waveform.zoomLevel);
            assertEquals(40, waveform.secondsToFrames(waveform.pixelsToSeconds(waveform.getStart())));
            assertEquals(waveform.maxPos(), waveform.getEnd());
            while (waveform.canZoomOut()) {
                waveform.zoomOut();
            }
            waveform.zoomOut();
            assertEquals(0, waveform.zoomLevel);
            assertFalse(waveform.canZoomOut());
            assertEquals(40, waveform.secondsToFrames(waveform.pixelsToSeconds(waveform.getStart())));
            assertEquals(FRAMES, waveform.secondsToFrames(waveform.pixelsToSeconds(waveform.getEnd())));
        }
    }
}
