package unnamed;

/**
 * Receives what happens on the editor's waveform: each redraw, a finger going down, moving and
 * lifting (x in view pixels), and a fling with its horizontal velocity.
 */
public interface WaveformListener {
    void waveformDraw();

    void waveformTouchStart(float x);

    void waveformTouchMove(float x);

    void waveformTouchEnd();

    void waveformFling(float x);
}
