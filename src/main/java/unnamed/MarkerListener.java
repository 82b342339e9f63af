package unnamed;

import com.alvivel.voice.recorder.maker.MarkerView;

/**
 * Receives what happens on a start or end marker: dragging (x on the screen), the left and right
 * keys with a speed that grows while the key is held, the key release and gaining focus.
 */
public interface MarkerListener {
    void markerTouchStart(MarkerView marker, float x);

    void markerTouchMove(MarkerView marker, float x);

    void markerTouchEnd(MarkerView marker);

    void markerLeft(MarkerView marker, int velocity);

    void markerRight(MarkerView marker, int velocity);

    void markerKeyUp();

    void markerFocus(MarkerView marker);
}
