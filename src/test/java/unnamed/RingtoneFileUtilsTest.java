/*
 * Builds WAV, MP3 and ADTS files byte by byte and checks how RingtoneFileUtils.create reads them.
 * The checks cover frame count, per-frame gain, sample rate, bitrate, frame offsets, and how
 * writeFile copies frame ranges. Each test writes input files into a JUnit temporary folder
 * through write(). It then parses them, and usually writes a trimmed copy and parses that again to
 * check the copy. For WAV, the frame is 1024 samples and the output gets a fresh 44-byte header.
 * For MP3 and AAC, the trimmed output is the chosen frames' bytes.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RingtoneFileUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // Stereo 8 kHz WAV with a LIST chunk of odd size before the data: 1024 silent samples, then a
    // sine of amplitude 10000; 4200 samples make 4 full frames and a cut fifth one.
    private File makeWav() throws Exception {
        // The chunks before the samples take 12 (RIFF) + 24 (fmt) + 12 (LIST: 8 of header, 3 of
        // data, 1 pad) + 8 (data header) = 56 bytes. Each stereo 16-bit sample takes 4 bytes.
        int samples = 4200;
        ByteBuffer b = ByteBuffer.allocate(12 + 24 + 12 + 8 + samples * 4).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(b.capacity() - 8).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 2)
                .putInt(8000).putInt(32000).putShort((short) 4).putShort((short) 16);
        // The LIST size is 3, an odd number, but 4 bytes follow, so the parser must skip the pad
        // byte to find the data chunk at byte 48.
        b.put("LIST".getBytes()).putInt(3).put(new byte[4]);
        b.put("data".getBytes()).putInt(samples * 4);
        for (int i = 0; i < samples; i++) {
            // The sine has a 64-sample period, so every 1024-sample frame after the first holds
            // whole periods. That gives an RMS of 10000/√2, about 7071.
            short s = i < 1024 ? 0 : (short) (10000 * Math.sin(i * 2 * Math.PI / 64));
            b.putShort(s).putShort(s);
        }
        return write("in.wav", b.array());
    }

    @Test
    public void wavFramesGainsOffsetsAndWrittenRanges() throws Exception {
        File in = makeWav();
        RingtoneFileUtils wav = RingtoneFileUtils.create(in.getPath(), null);
        assertEquals("WAV", wav.getFiletype());
        // 4200 samples make 4 full 1024-sample frames and a fifth frame of 104 samples.
        assertEquals(5, wav.getFrameGains().length);
        assertEquals(1024, wav.getSamplesPerFrame());
        assertEquals(8000, wav.getSampleRate());
        // 8000 samples a second × 2 channels × 16 bits = 256000 bits a second, which is 256 kbps.
        assertEquals(256, wav.getAvgBitrateKbps());
        assertEquals(0, wav.getFrameGains()[0]);
        assertEquals(7071, wav.getFrameGains()[2], 5);
        // Frame 0 is played from the header on
        assertEquals(0, wav.getSeekableFrameOffset(0));
        // Frame 1 starts after the 56 bytes of chunks and one frame of 1024 × 4 = 4096 bytes.
        // Offset 5 is the end of the data, and anything past that gives -1.
        assertEquals(56 + 4096, wav.getSeekableFrameOffset(1));
        assertEquals(56 + 4200 * 4, wav.getSeekableFrameOffset(5));
        assertEquals(-1, wav.getSeekableFrameOffset(6));

        File one = tmp.newFile("one.wav");
        // The arguments are a start frame and a frame count, so this writes frames 1 and 2: 2 ×
        // 4096 bytes after a new 44-byte header.
        wav.writeFile(one, 1, 2);
        assertWavSizes(one, 2 * 4096);
        assertEquals(2, RingtoneFileUtils.create(one.getPath(), null).getFrameGains().length);

        // Frame 0, then frames 3 to the end (the range asks for more than there are).
        File two = tmp.newFile("two.wav");
        // The range pairs are (0, 1) and (3, 5). The second asks for 5 frames from frame 3, but
        // only frames 3 and 4 exist, the last with 104 samples. So 4096 + 4096 + 416 bytes are
        // written.
        wav.writeFile(two, 0, 1, 3, 5);
        byte[] out = assertWavSizes(two, 4096 + 4096 + 104 * 4);
        RingtoneFileUtils back = RingtoneFileUtils.create(two.getPath(), null);
        assertEquals(3, back.getFrameGains().length);
        byte[] src = Files.readAllBytes(in.toPath());
        // The data from frame 3 to the end of the input must match the output after its header and
        // first frame byte for byte.
        assertArrayEquals(Arrays.copyOfRange(src, 56 + 3 * 4096, src.length),
                Arrays.copyOfRange(out, 44 + 4096, out.length));
    }

    private static byte[] assertWavSizes(File f, int dataLength) throws Exception {
        byte[] bytes = Files.readAllBytes(f.toPath());
        ByteBuffer b = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(44 + dataLength, bytes.length);
        // The RIFF size field is the file length minus its 8-byte RIFF header, and byte 40 holds
        // the data chunk length.
        assertEquals(bytes.length - 8, b.getInt(4));
        assertEquals(dataLength, b.getInt(40));
        return bytes;
    }

    // MPEG1 layer III, 128 kbps, 44.1 kHz, mono, no CRC: 417-byte frames. Side info follows the
    // header; granule 0's part2_3_length starts at bit 18 of it, its global_gain at bit 39.
    private static byte[] mpeg1Frame(int gain, boolean coded) {
        // 144 × 128000 / 44100 is 417.96, which rounds down to 417 bytes with no padding.
        byte[] f = new byte[417];
        f[0] = (byte) 0xFF; f[1] = (byte) 0xFB; f[2] = (byte) 0x90; f[3] = (byte) 0xC0;
        // Setting the top bit of part2_3_length marks the granule as coded. Without it the frame
        // counts as silent.
        setBits(f, 4, 18, coded ? 0x80 : 0);
        setBits(f, 4, 39, gain);
        return f;
    }

    private static void setBits(byte[] f, int start, int bit, int value) {
        for (int i = 0; i < 8; i++) {
            // Writes the 8 low bits of value, most significant first, starting bit positions after
            // start. It only ORs bits in, so it relies on the array starting at zero.
            if ((value >> (7 - i) & 1) != 0) f[start + (bit + i) / 8] |= (byte) (0x80 >> ((bit + i) % 8));
        }
    }

    @Test
    public void mp3FramesAfterId3TagAndWrittenRanges() throws Exception {
        ByteArrayOutputStream s = new ByteArrayOutputStream();
        // ID3v2 tag with a 20-byte body, ten frames (the first with gain but no coded bits, so
        // silent), then an ID3v1 tag that is not audio.
        s.write(new byte[] {'I', 'D', '3', 3, 0, 0, 0, 0, 0, 20});
        s.write(new byte[20]);
        s.write(mpeg1Frame(210, false));
        for (int i = 1; i < 10; i++) s.write(mpeg1Frame(i * 10, true));
        byte[] v1 = new byte[128];
        v1[0] = 'T'; v1[1] = 'A'; v1[2] = 'G';
        s.write(v1);
        RingtoneFileUtils mp3 = RingtoneFileUtils.create(write("in.mp3", s.toByteArray()).getPath(), null);
        assertEquals("MP3", mp3.getFiletype());
        assertEquals(10, mp3.getFrameGains().length);
        assertEquals(1152, mp3.getSamplesPerFrame());
        assertEquals(44100, mp3.getSampleRate());
        assertEquals(128, mp3.getAvgBitrateKbps());
        // The first frame's gain of 210 is reported as 0 because it has no coded bits. Each other
        // frame reports the global_gain written into it.
        assertArrayEquals(new int[] {0, 10, 20, 30, 40, 50, 60, 70, 80, 90}, mp3.getFrameGains());
        // Offsets are counted from the file start, including the 30-byte tag: 30 + 3 × 417 for
        // frame 3. Offset 10 is the end of the last frame, before the ID3v1 tag, which is not
        // counted as a frame.
        assertEquals(30 + 3 * 417, mp3.getSeekableFrameOffset(3));
        assertEquals(30 + 10 * 417, mp3.getSeekableFrameOffset(10));
        assertEquals(-1, mp3.getSeekableFrameOffset(11));

        File one = tmp.newFile("one.mp3");
        // Frames 2, 3 and 4 are copied as raw bytes, with no tag, so the file is exactly 3 × 417
        // bytes.
        mp3.writeFile(one, 2, 3);
        assertEquals(3 * 417, one.length());
        assertArrayEquals(new int[] {20, 30, 40}, RingtoneFileUtils.create(one.getPath(), null).getFrameGains());

        File two = tmp.newFile("two.mp3");
        // The pairs (0, 2) and (7, 3) pick frames 0, 1, 7, 8 and 9.
        mp3.writeFile(two, 0, 2, 7, 3);
        assertEquals(5 * 417, two.length());
        assertArrayEquals(new int[] {0, 10, 70, 80, 90}, RingtoneFileUtils.create(two.getPath(), null).getFrameGains());
    }

    @Test
    public void mpeg2StereoFramesWithCrc() throws Exception {
        // MPEG2 layer III, 64 kbps, 22.05 kHz, padded, stereo, CRC: 72 * 64000 / 22050 + 1 = 209
        // bytes. The side info starts after the 2 CRC bytes; channel 1's granule starts at bit 73,
        // its global_gain at bit 94.
        byte[] data = new byte[3 * 209];
        for (int i = 0; i < 3; i++) {
            int p = i * 209;
            data[p] = (byte) 0xFF; data[p + 1] = (byte) 0xF2; data[p + 2] = (byte) 0x82;
            // The side info starts at byte 6: after the 4-byte header and the 2 CRC bytes.
            setBits(data, p + 6, 73, 0x80);
            setBits(data, p + 6, 94, 100 + i);
        }
        RingtoneFileUtils mp3 = RingtoneFileUtils.create(write("in2.mp3", data).getPath(), null);
        assertEquals(3, mp3.getFrameGains().length);
        // MPEG2 layer III frames hold 576 samples, half the MPEG1 count.
        assertEquals(576, mp3.getSamplesPerFrame());
        assertEquals(22050, mp3.getSampleRate());
        assertEquals(64, mp3.getAvgBitrateKbps());
        assertArrayEquals(new int[] {100, 101, 102}, mp3.getFrameGains());
        // With no tag, frame 1 starts right after the first 209-byte frame.
        assertEquals(209, mp3.getSeekableFrameOffset(1));
    }

    @Test
    public void adtsStreamUnderMp3NameIsReadAsAacAndTrimmedByWholeFrames() throws Exception {
        // AAC LC, 16 kHz, mono, no CRC; each frame one single channel element whose global_gain
        // follows its 3-bit id and 4-bit tag. Frames of 40, 43, 46 and 49 bytes.
        ByteArrayOutputStream s = new ByteArrayOutputStream();
        for (int i = 0; i < 4; i++) {
            int length = 40 + 3 * i;
            byte[] f = new byte[length];
            // The 13-bit frame length is spread over the low 2 bits of byte 3, all of byte 4 and
            // the top 3 bits of byte 5.
            f[0] = (byte) 0xFF; f[1] = (byte) 0xF1; f[2] = (byte) 0x60; f[3] = (byte) (0x40 | length >> 11);
            f[4] = (byte) (length >> 3); f[5] = (byte) ((length & 7) << 5 | 0x1F); f[6] = (byte) 0xFC;
            // The element starts at byte 7, and bit 7 skips its 3-bit id and 4-bit tag to reach
            // the 8-bit global_gain.
            setBits(f, 7, 7, 100 + i);
            s.write(f);
        }
        byte[] data = s.toByteArray();
        RingtoneFileUtils aac = RingtoneFileUtils.create(write("call.mp3", data).getPath(), null);
        // The type comes from the file contents, not the .mp3 name, which is how default call
        // recordings are named.
        assertEquals("AAC", aac.getFiletype());
        assertArrayEquals(new int[] {100, 101, 102, 103}, aac.getFrameGains());
        assertEquals(1024, aac.getSamplesPerFrame());
        assertEquals(16000, aac.getSampleRate());
        // 178 bytes in 4 frames of 64 ms
        assertEquals(5, aac.getAvgBitrateKbps());
        assertEquals(40 + 43, aac.getSeekableFrameOffset(2));

        File trim = tmp.newFile("trim.mp3");
        aac.writeFile(trim, 1, 2);
        // Frames 1 and 2 are copied whole, with no rewritten headers: bytes 40 to 129 of the
        // input.
        assertArrayEquals(Arrays.copyOfRange(data, 40, 40 + 43 + 46), Files.readAllBytes(trim.toPath()));
        assertArrayEquals(new int[] {101, 102}, RingtoneFileUtils.create(trim.getPath(), null).getFrameGains());
    }

    @Test
    public void createReturnsNullWhenCancelledOrNotSupported() throws Exception {
        File in = makeWav();
        double[] last = new double[1];
        // The progress callback returns whether to go on. Once progress reaches 0.5 it returns
        // false, and create returns null. The last value it saw is at least 0.5 but below 1, so
        // the stop happened before the end.
        assertNull(RingtoneFileUtils.create(in.getPath(), f -> { last[0] = f; return f < 0.5; }));
        assertTrue(last[0] >= 0.5 && last[0] < 1);
        // A .amr file of zero bytes is not read, and create returns null.
        assertNull(RingtoneFileUtils.create(write("in.amr", new byte[100]).getPath(), null));
    }

    private File write(String name, byte[] data) throws Exception {
        File f = tmp.newFile(name);
        Files.write(f.toPath(), data);
        return f;
    }
}
