package unnamed;

/**
 * Type of RecordAdapter.handler, a field nothing sets or reads yet.
 */
public final class EventHandler {
}
