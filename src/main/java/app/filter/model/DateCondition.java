/*
 * Enumerates twenty-two date comparison kinds: fixed comparisons, rolling windows of days, months,
 * quarters or years, and current calendar periods, each paired with a fixed string.
 */
package app.filter.model;

public enum DateCondition {
    AFTER_TODAY("AfterToday"),
    BETWEEN("Between"),
    CHANGED("Changed"),
    CHANGED_FROM("ChangedFrom"),
    CONTAINS("Contains"),
    CURRENT_MONTH("CurrentMonth"),
    EQUALS("Equals"),
    GREATER_THAN("GreaterThan"),
    LAST_X_YEARS("LastXYears"),
    LAST_X_MONTHS("LastXMonths"),
    LAST_X_QUARTERS("LastXQuarters"),
    LAST_X_DAYS("LastXDays"),
    LESS_THAN("LessThan"),
    NEXT_X_YEARS("NextXYears"),
    NEXT_X_MONTHS("NextXMonths"),
    NEXT_X_QUARTERS("NextXQuarters"),
    NEXT_X_DAYS("NextXDays"),
    PRIOR_TO_TODAY("PriorToToday"),
    CURRENT_QUARTER("CurrentQuarter"),
    CURRENT_YEAR("CurrentYear"),
    DOES_NOT_EQUAL("DoesNotEqual"),
    CURRENT_DAY("CurrentDay");

    /**
     * Set once in the constructor to the camel-case form of the constant, for example
     * LAST_X_QUARTERS holds LastXQuarters.
     */
    public final String value;

    DateCondition(String value) {
        this.value = value;
    }
}
