package app.filter.model;

public enum DateRangeMode {

    SPECIFIC("Specific"),
    OFFSET("Offset");

    public final String value;

    DateRangeMode(String str) {
        this.value = str;
    }

    /**
     * Returns the same string as the public value field.
     */
    public final String getValue() {
        return this.value;
    }
}
