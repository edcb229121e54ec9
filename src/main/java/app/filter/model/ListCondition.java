/*
 * Seven list comparison kinds, covering containment, equality and change tracking, each tied to a
 * fixed string.
 */
package app.filter.model;

public enum ListCondition {

    DOES_NOT_CONTAIN("DoesNotContain"),
    CONTAINS("Contains"),
    DOES_NOT_EQUAL("DoesNotEqual"),
    EQUALS("Equals"),
    CHANGED("Changed"),
    CHANGED_TO("ChangedTo"),
    CHANGED_FROM("ChangedFrom");

    public final String value;

    ListCondition(String value) {
        this.value = value;
    }
}
