package unnamed;

/**
 * Callbacks of PatternView while a pattern is drawn.
 */
public interface OnPatternListener {
    void onPatternStart();

    void onPatternCleared();

    void onPatternCellAdded();

    /**
     * The finger was lifted with at least one cell drawn.
     */
    void onPatternDetected();
}
