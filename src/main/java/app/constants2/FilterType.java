/*
 * A single filter kind with its string value.
 */
package app.constants2;

/**
 * Filter types
 */
public enum FilterType {

    STATE_BASED("StateBased");

    public final String value;

    FilterType(String value) {
        this.value = value;
    }
}
