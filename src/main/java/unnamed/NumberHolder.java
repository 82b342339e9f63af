package unnamed;

/**
 * Row tag of NumberListAdapter; the rows read their views directly, so it holds nothing.
 */
final class NumberHolder {

    NumberHolder(NumberListAdapter adapter) {
    }
}
