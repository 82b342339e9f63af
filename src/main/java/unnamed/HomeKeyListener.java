package unnamed;

/**
 * Told by HomeWatcher when the user leaves the app: onHomePressed for the home key,
 * onRecentAppsPressed for the recent-apps key.
 */
public interface HomeKeyListener {
    void onHomePressed();

    void onRecentAppsPressed();
}
