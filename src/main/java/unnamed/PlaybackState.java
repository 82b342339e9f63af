package unnamed;

/**
 * What the editor is playing. isPlayingDouble is a duplicate preview, played in two parts, and
 * firstPartMsec the ms of its result already played before the current part. isPlayingLoop keeps
 * refreshMarkers from stopping a part at its end, and stays set until stopPlayback gives the editor
 * a player on the whole file again.
 */
public final class PlaybackState {
    public boolean isPlayingPreview;
    public boolean isPlayingDouble;
    public boolean isPlayingLoop;
    public int firstPartMsec;
}
