/*
 * Kinds of contact entry a ContactInfo can hold: email, phone, directions or a PDF.
 */
package unnamed;

public enum ContactType {

    email,
    phone,
    directions,
    pdf,

}
