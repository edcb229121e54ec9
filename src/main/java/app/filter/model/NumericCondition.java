/*
 * Eight numeric comparison kinds, covering equality, ordering, ranges and changes, each held with
 * a fixed camel-case string.
 */
package app.filter.model;

public enum NumericCondition {

    NOT_EQUAL("NotEqual"),
    EQUALS("Equals"),
    GREATER_THAN("GreaterThan"),
    LESS_THAN("LessThan"),
    BETWEEN("Between"),
    CHANGED("Changed"),
    CHANGED_TO("ChangedTo"),
    CHANGED_FROM("ChangedFrom");

    public final String value;

    NumericCondition(String value) {
        this.value = value;
    }
}
