/*
 * Two date range modes, specific or offset, whose strings are readable directly and through
 * getValue.
 */
package app.filter.model;

public enum DateRangeMode {

    SPECIFIC("Specific"),
    OFFSET("Offset");

    public final String value;

    DateRangeMode(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
