package unnamed;

/**
 * Row tag of ContactListAdapter; the rows read their views directly, so it holds nothing.
 */
final class ContactHolder {

    ContactHolder(ContactListAdapter adapter) {
    }
}
