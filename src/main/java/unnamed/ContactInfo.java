package unnamed;

/**
 * One phone number of a contact, as listed in the contact dialog.
 */
public final class ContactInfo {
    public final String name;
    public final String number;

    public ContactInfo(String name, String number) {
        this.name = name;
        this.number = number;
    }
}
