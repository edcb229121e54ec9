/*
 * Lists twelve condition kinds, each with a fixed string in value that differs from the constant's
 * name, for example CROSS_REFERENCE holds Reference, so name() and value give different results.
 */
package app.filter.model;

public enum ConditionType {

    CHANGED_FIELD("ChangedField"),
    CURRENT_DATE("CurrentDate"),
    DATE_COMPARISION("DateComparison"),
    DATE_OFFSET("DateOffset"),
    DATE_RANGE("DateRange"),
    NUMERIC_BETWEEN("NumericBetween"),
    TEXT("Text"),
    USERGROUP("UserGroup"),
    VALUELIST("ValueList"),
    CROSS_REFERENCE("Reference"),
    RECORD_STATUS("RecordStatus"),
    Numeric("Numeric");

    public final String value;

    ConditionType(String value) {
        this.value = value;
    }
}
