/*
 * Names four action kinds, each paired with a fixed string in its public value field.
 */
package app.filter.model;

public enum ActionType {

    APPLY_CONDITIONAL_LAYOUT("ApplyConditionalLayout"),
    FILTER_VALUE_LIST("FilterValuesList"),
    SET_DATE("SetDate"),
    SET_VALUE_LIST("SetValuesList");

    public final String value;

    ActionType(String value) {
        this.value = value;
    }
}
