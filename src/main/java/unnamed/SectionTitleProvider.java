package unnamed;

/**
 * Gives the title shown for a list position, e.g. by a fast-scroll bubble.
 */
public interface SectionTitleProvider {
    String getSectionTitle(int position);
}
