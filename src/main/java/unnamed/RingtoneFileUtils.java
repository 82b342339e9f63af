package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Locale;

/**
 * Reads a WAV (16-bit PCM), MP3 or AAC (ADTS) file into frames with one gain value per frame, for the
 * waveform, and writes ranges of those frames into a new file of the same type.
 */
public class RingtoneFileUtils {

    public interface ProgressListener {
        // Returns false to cancel the reading.
        boolean reportProgress(double fractionComplete);
    }

    // A WAV frame is this many samples per channel.
    private static final int WAV_SAMPLES_PER_FRAME = 1024;

    // Layer III bitrates in kbps by bitrate index, for MPEG1 and for MPEG2/2.5.
    private static final int[] BITRATES_MPEG1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] BITRATES_MPEG2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    // Sample rates by sample-rate index, for MPEG1; MPEG2 halves them and MPEG2.5 quarters them.
    private static final int[] SAMPLE_RATES = {44100, 48000, 32000};
    // AAC sample rates by the ADTS header's sampling_frequency_index.
    private static final int[] ADTS_SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350, 0, 0, 0};

    private File mInputFile;
    private String mFiletype;
    private int mSampleRate;
    private int mChannels;
    private int mSamplesPerFrame;
    private int mAvgBitrateKbps;
    private int mNumFrames;
    private int[] mFrameGains;
    // Byte offset of each frame in the file, plus one last entry where the last frame ends.
    private int[] mFrameOffsets;

    /**
     * Reads the file, choosing the reader by its extension. Returns null when the type is not
     * supported or the listener cancelled.
     */
    public static RingtoneFileUtils create(String fileName, ProgressListener progressListener) throws IOException {
        String name = fileName.toLowerCase(Locale.US);
        RingtoneFileUtils soundFile = new RingtoneFileUtils();
        soundFile.mInputFile = new File(fileName);
        ByteBuffer buffer;
        try (FileInputStream in = new FileInputStream(soundFile.mInputFile)) {
            FileChannel channel = in.getChannel();
            buffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
        }
        boolean done;
        if (name.endsWith(".wav")) {
            done = soundFile.readWav(buffer.order(ByteOrder.LITTLE_ENDIAN), progressListener);
        } else if (name.endsWith(".mp3")) {
            // A call recorded as mp3 is MediaRecorder's AAC stream in ADTS frames.
            done = isAdtsHeader(buffer, 0) ? soundFile.readAdts(buffer, progressListener) : soundFile.readMp3(buffer, progressListener);
        } else {
            return null;
        }
        return done ? soundFile : null;
    }

    private boolean readWav(ByteBuffer b, ProgressListener listener) throws IOException {
        if (b.limit() < 12 || b.getInt(0) != fourCC("RIFF") || b.getInt(8) != fourCC("WAVE")) {
            throw new IOException("Not a WAV file");
        }
        int format = 0, bits = 0, dataOffset = -1, dataLength = 0;
        // Walk the chunks up to the data chunk; chunks are padded to an even size.
        int pos = 12;
        while (pos + 8 <= b.limit()) {
            int id = b.getInt(pos);
            int size = b.getInt(pos + 4);
            if (id == fourCC("fmt ") && pos + 24 <= b.limit()) {
                format = b.getShort(pos + 8);
                mChannels = b.getShort(pos + 10);
                mSampleRate = b.getInt(pos + 12);
                bits = b.getShort(pos + 22);
            } else if (id == fourCC("data")) {
                dataOffset = pos + 8;
                // A recording stopped early may leave the size unset or too large.
                dataLength = size <= 0 ? b.limit() - dataOffset : Math.min(size, b.limit() - dataOffset);
                break;
            }
            if (size < 0) break;
            pos += 8 + size + (size & 1);
        }
        if (dataOffset < 0 || mChannels <= 0) throw new IOException("No PCM data in WAV file");
        if (format != 1 || bits != 16) return false;

        mFiletype = "WAV";
        mSamplesPerFrame = WAV_SAMPLES_PER_FRAME;
        mAvgBitrateKbps = mSampleRate * mChannels * bits / 1000;
        int blockAlign = 2 * mChannels;
        int samples = dataLength / blockAlign;
        int frameBytes = WAV_SAMPLES_PER_FRAME * blockAlign;
        mNumFrames = (samples + WAV_SAMPLES_PER_FRAME - 1) / WAV_SAMPLES_PER_FRAME;
        mFrameGains = new int[mNumFrames];
        mFrameOffsets = new int[mNumFrames + 1];
        int end = dataOffset + samples * blockAlign;
        for (int i = 0; i < mNumFrames; i++) {
            int start = dataOffset + i * frameBytes;
            int stop = Math.min(start + frameBytes, end);
            mFrameOffsets[i] = start;
            // The gain is the RMS of the samples of all channels in the frame.
            double sum = 0;
            for (int p = start; p < stop; p += 2) {
                double s = b.getShort(p);
                sum += s * s;
            }
            mFrameGains[i] = (int) Math.sqrt(sum / ((stop - start) / 2));
            if (listener != null && !listener.reportProgress((double) (i + 1) / mNumFrames)) return false;
        }
        mFrameOffsets[mNumFrames] = end;
        return true;
    }

    private boolean readMp3(ByteBuffer b, ProgressListener listener) {
        int size = b.limit();
        int pos = 0;
        // Skip an ID3v2 tag: 10 header bytes, a synchsafe size, and 10 more when it has a footer.
        if (size >= 10 && b.get(0) == 'I' && b.get(1) == 'D' && b.get(2) == '3') {
            pos = 10 + ((b.get(6) & 0x7f) << 21 | (b.get(7) & 0x7f) << 14 | (b.get(8) & 0x7f) << 7 | (b.get(9) & 0x7f));
            if ((b.get(5) & 0x10) != 0) pos += 10;
        }
        int[] offsets = new int[1024];
        int[] gains = new int[1024];
        int frames = 0;
        int end = pos;
        long bitrateSum = 0;
        while (pos + 4 <= size) {
            int header = b.getInt(pos);
            int version = (header >>> 19) & 3;   // 3 MPEG1, 2 MPEG2, 0 MPEG2.5
            int bitrateIndex = (header >>> 12) & 15;
            int rateIndex = (header >>> 10) & 3;
            // Not a layer III frame header here: look for the next sync byte.
            if ((header >>> 21) != 0x7ff || version == 1 || ((header >>> 17) & 3) != 1
                    || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
                pos++;
                continue;
            }
            boolean mpeg1 = version == 3;
            int bitrate = (mpeg1 ? BITRATES_MPEG1 : BITRATES_MPEG2)[bitrateIndex];
            int sampleRate = SAMPLE_RATES[rateIndex] >> (mpeg1 ? 0 : version == 2 ? 1 : 2);
            int padding = (header >>> 9) & 1;
            int length = (mpeg1 ? 144 : 72) * bitrate * 1000 / sampleRate + padding;
            boolean mono = ((header >>> 6) & 3) == 3;
            int channels = mono ? 1 : 2;
            int sideInfo = mpeg1 ? (mono ? 17 : 32) : (mono ? 9 : 17);
            int sideStart = pos + 4 + ((header >>> 16 & 1) == 0 ? 2 : 0);  // a CRC follows when the bit is 0
            if (pos + length > size || sideStart + sideInfo > pos + length) break;  // a cut last frame
            if (frames == 0) {
                mSampleRate = sampleRate;
                mChannels = channels;
                mSamplesPerFrame = mpeg1 ? 1152 : 576;
            }
            if (frames == offsets.length) {
                offsets = Arrays.copyOf(offsets, frames * 2);
                gains = Arrays.copyOf(gains, frames * 2);
            }
            offsets[frames] = pos;
            gains[frames] = maxGlobalGain(b, sideStart, mpeg1, channels);
            bitrateSum += bitrate;
            frames++;
            pos += length;
            end = pos;
            if (listener != null && !listener.reportProgress((double) pos / size)) return false;
        }
        mFiletype = "MP3";
        keepFrames(offsets, gains, frames, end);
        mAvgBitrateKbps = frames > 0 ? (int) (bitrateSum / frames) : 0;
        return true;
    }

    /**
     * Reads ADTS frames of 1024 samples each. A frame's gain is the global_gain that opens its first
     * channel element: 7 bits in for a single channel (or LFE) element, 8 for a channel pair with no
     * common window; any other element counts as 0.
     */
    private boolean readAdts(ByteBuffer b, ProgressListener listener) {
        int size = b.limit();
        int[] offsets = new int[1024];
        int[] gains = new int[1024];
        int frames = 0;
        int pos = 0;
        while (pos + 7 <= size && isAdtsHeader(b, pos)) {
            int length = (b.get(pos + 3) & 3) << 11 | (b.get(pos + 4) & 0xff) << 3 | (b.get(pos + 5) & 0xff) >> 5;
            int payload = pos + ((b.get(pos + 1) & 1) == 0 ? 9 : 7);  // a CRC follows when protection_absent is 0
            if (pos + length > size || payload + 2 > pos + length) break;  // a cut last frame
            if (frames == 0) {
                mSampleRate = ADTS_SAMPLE_RATES[(b.get(pos + 2) >> 2) & 15];
                mChannels = (b.get(pos + 2) & 1) << 2 | (b.get(pos + 3) & 0xff) >> 6;
            }
            if (frames == offsets.length) {
                offsets = Arrays.copyOf(offsets, frames * 2);
                gains = Arrays.copyOf(gains, frames * 2);
            }
            int element = readBits(b, payload, 0, 3);
            offsets[frames] = pos;
            gains[frames] = element == 0 || element == 3 ? readBits(b, payload, 7, 8)
                    : element == 1 && readBits(b, payload, 7, 1) == 0 ? readBits(b, payload, 8, 8) : 0;
            frames++;
            pos += length;
            if (listener != null && !listener.reportProgress((double) pos / size)) return false;
        }
        mFiletype = "AAC";
        mSamplesPerFrame = 1024;
        keepFrames(offsets, gains, frames, pos);
        // Bits over the frames' length in seconds, frames * 1024 / mSampleRate.
        mAvgBitrateKbps = frames > 0 && mSampleRate > 0 ? (int) ((long) pos * 8 * mSampleRate / (frames * 1024L * 1000)) : 0;
        return true;
    }

    // An ADTS header starts with a 12-bit sync and layer 0, where an MP3 frame has layer bits 01.
    private static boolean isAdtsHeader(ByteBuffer b, int pos) {
        return pos + 2 <= b.limit() && (b.getShort(pos) & 0xfff6) == 0xfff0;
    }

    // The last offset is where the last frame ends, before any ID3v1 tag or other trailing bytes.
    private void keepFrames(int[] offsets, int[] gains, int frames, int end) {
        mNumFrames = frames;
        mFrameOffsets = Arrays.copyOf(offsets, frames + 1);
        mFrameOffsets[frames] = end;
        mFrameGains = Arrays.copyOf(gains, frames);
    }

    /**
     * The largest global_gain (0-255) of the frame's granules and channels, read from its side
     * info: MPEG1 has two granules of 59 bits per channel after 18 (mono) or 20 bits, MPEG2 one
     * granule of 63 bits per channel after 9 or 10 bits. Each starts with part2_3_length (12 bits);
     * global_gain sits 21 bits in. A granule with no coded bits is silence, whatever its gain.
     */
    private static int maxGlobalGain(ByteBuffer b, int sideStart, boolean mpeg1, int channels) {
        int bit = mpeg1 ? (channels == 1 ? 18 : 20) : (channels == 1 ? 9 : 10);
        int granuleBits = mpeg1 ? 59 : 63;
        int max = 0;
        for (int g = 0; g < (mpeg1 ? 2 : 1); g++) {
            for (int ch = 0; ch < channels; ch++) {
                if (readBits(b, sideStart, bit, 12) > 0) {
                    max = Math.max(max, readBits(b, sideStart, bit + 21, 8));
                }
                bit += granuleBits;
            }
        }
        return max;
    }

    private static int readBits(ByteBuffer b, int start, int bitOffset, int count) {
        int value = 0;
        for (int i = bitOffset; i < bitOffset + count; i++) {
            value = value << 1 | (b.get(start + i / 8) >> (7 - i % 8) & 1);
        }
        return value;
    }

    private static int fourCC(String id) {
        return id.charAt(0) | id.charAt(1) << 8 | id.charAt(2) << 16 | id.charAt(3) << 24;
    }

    public int getSamplesPerFrame() {
        return mSamplesPerFrame;
    }

    public int[] getFrameGains() {
        return mFrameGains;
    }

    public int getSampleRate() {
        return mSampleRate;
    }

    public String getFiletype() {
        return mFiletype;
    }

    public int getAvgBitrateKbps() {
        return mAvgBitrateKbps;
    }

    /**
     * Start of a byte range a player is given: for frame 0 the start of the file, so a WAV range
     * keeps its header; otherwise the frame's own offset, where MP3 and AAC frames can be played
     * from (PCM from there has no header, and the editor falls back to the whole file); for the frame
     * count, where the audio ends. -1 beyond the end.
     */
    public int getSeekableFrameOffset(int frame) {
        if (frame < 0 || frame > mNumFrames) return -1;
        return frame == 0 ? 0 : mFrameOffsets[frame];
    }

    public void writeFile(File outputFile, int startFrame, int numFrames) throws IOException {
        writeFile(outputFile, startFrame, numFrames, 0, 0);
    }

    /** Writes frames startFrame1.. and then startFrame2.., each range cut to the frames there are. */
    public void writeFile(File outputFile, int startFrame1, int numFrames1, int startFrame2, int numFrames2) throws IOException {
        int start1 = clampFrame(startFrame1), end1 = clampFrame(startFrame1 + Math.max(numFrames1, 0));
        int start2 = clampFrame(startFrame2), end2 = clampFrame(startFrame2 + Math.max(numFrames2, 0));
        int length1 = mFrameOffsets[end1] - mFrameOffsets[start1];
        int length2 = mFrameOffsets[end2] - mFrameOffsets[start2];
        try (FileChannel in = new FileInputStream(mInputFile).getChannel();
             FileOutputStream out = new FileOutputStream(outputFile)) {
            if ("WAV".equals(mFiletype)) {
                out.write(wavHeader(mChannels, mSampleRate, length1 + length2));
            }
            // MP3 and AAC frames are copied whole; WAV frames are the PCM bytes of the data chunk.
            copy(in, mFrameOffsets[start1], length1, out.getChannel());
            copy(in, mFrameOffsets[start2], length2, out.getChannel());
        }
    }

    private int clampFrame(int frame) {
        return Math.max(0, Math.min(frame, mNumFrames));
    }

    private static void copy(FileChannel in, long position, long count, FileChannel out) throws IOException {
        while (count > 0) {
            long written = in.transferTo(position, count, out);
            if (written <= 0) throw new IOException("Could not copy audio data");
            position += written;
            count -= written;
        }
    }

    // A 44-byte RIFF header for 16-bit PCM with these channels and sample rate.
    static byte[] wavHeader(int channels, int sampleRate, int dataLength) {
        ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        h.putInt(fourCC("RIFF")).putInt(36 + dataLength).putInt(fourCC("WAVE"));
        h.putInt(fourCC("fmt ")).putInt(16).putShort((short) 1).putShort((short) channels);
        h.putInt(sampleRate).putInt(sampleRate * channels * 2).putShort((short) (channels * 2)).putShort((short) 16);
        h.putInt(fourCC("data")).putInt(dataLength);
        return h.array();
    }
}
