/*
 * Five text comparison kinds; DOES_NOT_CONTAINS holds the string DoesNotContain, without the
 * trailing s.
 */
package app.filter.model;

public enum TextCondition {

    DOES_NOT_EQUAL("DoesNotEqual"),
    EQUALS("Equals"),
    CONTAINS("Contains"),
    CHANGED("Changed"),
    DOES_NOT_CONTAINS("DoesNotContain");

    public final String value;

    TextCondition(String value) {
        this.value = value;
    }
}
