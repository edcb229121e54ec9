/*
 * Decides, for a record's form sections, whether each data-driven event's filter holds, and runs
 * the event's actions when the event concerns the field that changed. evaluateEvents tests every
 * condition against current and original field values by filter type and operator. It records a 1
 * or 0 per condition in the shared conditionResults map, keyed by condition order. It then
 * rewrites the filter's logic, or an AND chain, into a string of 0, 1, &, |, ! and parentheses.
 * That string is reduced with a value stack and an operator stack: applyOperator pops operands and
 * combineOperands computes each step. The static fieldMatched flag and the results map are reset
 * per event, so calls must not overlap.
 */
package app.filter.model;

import app.constants2.AppSettings;
import app.calendar.DateChecks;
import app.constants2.AppState;

import com.rsa.archer.mobile.data.model.response.taskdetail.Condition;
import com.rsa.archer.mobile.data.model.response.taskdetail.DataDrivenEvent;
import com.rsa.archer.mobile.data.model.response.taskdetail.LayoutItem;
import com.rsa.archer.mobile.data.model.response.taskdetail.ListFieldValue;
import com.rsa.archer.mobile.data.model.response.taskdetail.Section;

import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import app.util.ActivityUtils;
import app.util.dde.DDEConstants;

/**
 * Every member is static, so all callers share fieldMatched and conditionResults.
 */
public final class ConditionEvaluator {

    /**
     * Set while one event's conditions are scanned, read at the end of that event to decide
     * whether its actions run, then reset to false before the next event.
     */
    public static boolean fieldMatched = false;
    /**
     * Maps a condition's order number to 1 when it held and 0 when it did not. One event's
     * condition loop fills it, the logic string is built from it, and it is cleared before the
     * next event. A later condition with the same order overwrites an earlier one.
     */
    public static HashMap<Integer, Integer> conditionResults = new HashMap<>();

    /**
     * For each event, every condition is reduced to 1 or 0. The results are combined by the
     * filter's operator logic, or by AND when it has none, and the outcome is stored in
     * DDEConstants' ddeEnabled. The event's actions are then applied when the event concerns
     * behaviorChangedField. All working state lives in the static fields, so one call must finish
     * before another starts.
     */
    public static final void evaluateEvents(List<DataDrivenEvent> dataDrivenEvents, long behaviorChangedField, List<Section> sections) {
        // Events are handled one at a time in list order: conditions, then logic, then outcome and
        // actions, before the next event starts.
        for (DataDrivenEvent dde : dataDrivenEvents) {
            List<Condition> conditions = dde.getFilter().getConditions();
            // An event with a null or empty condition list is skipped entirely: no outcome is
            // stored and its actions are not applied.
            if (conditions == null || conditions.isEmpty()) {
                continue;
            }
            for (Condition condition : dde.getFilter().getConditions()) {
                // Once any condition refers to the changed field, the event stays matched
                if (!fieldMatched) {
                    // Long.equals compares by value, so a condition on field 42 matches a
                    // behaviorChangedField of 42.
                    fieldMatched = condition.getFieldId().equals(Long.valueOf(behaviorChangedField));
                } else {
                    fieldMatched = true;
                }
                boolean result;
                String filterType = condition.getFilterType();
                // An empty filter type is treated as text.
                if (Objects.equals(filterType, ConditionType.TEXT.value) || Objects.equals(filterType, "")) {
                    // Both the current and the original values are read up front, although only
                    // the EQUALS transition branch uses the original.
                    String currentValue = FieldValues.getValueOrZero(condition.getFieldId(), sections);
                    String originalValue = FieldValues.getOriginalValueOrZero(condition.getFieldId(), sections);
                    String operator = condition.getOperator();
                    // CHANGED ignores the values read above and asks FieldValues whether the field
                    // differs from its original.
                    if (Objects.equals(operator, TextCondition.CHANGED.value)) {
                        result = FieldValues.fieldChanged(condition.getFieldId(), sections);
                    } else if (Objects.equals(operator, TextCondition.CONTAINS.value)) {
                        // ignoreCase is true, so a value of "Open Item" contains the condition
                        // text "item".
                        result = StringsKt.contains(currentValue, String.valueOf(condition.getTextFilterConditionValue()), true);
                    } else if (Objects.equals(operator, TextCondition.EQUALS.value)) {
                        // The transition branch runs only when AppState's version compares at or
                        // above the AppSettings threshold and the condition asks for changed, old
                        // content. It then holds when the field used to equal the condition value
                        // and no longer does: original "A", current "B" and condition "A" give
                        // true. This test is case-sensitive, unlike the plain branch below.
                        if (ActivityUtils.compareVersions(AppState.getVersion(), AppSettings.ARCHER_VERSION_6_8.textValue) >= 0
                                && condition.getRequiresContentChanged() && condition.isOldContent()) {
                            result = Objects.equals(originalValue, condition.getTextFilterConditionValue())
                                    && !Objects.equals(currentValue, condition.getTextFilterConditionValue());
                        } else {
                            result = StringsKt.equals(currentValue, condition.getTextFilterConditionValue(), true);
                        }
                    } else if (Objects.equals(operator, TextCondition.DOES_NOT_EQUAL.value)) {
                        // Case-insensitive like EQUALS, so "abc" against "ABC" gives false.
                        result = !StringsKt.equals(currentValue, condition.getTextFilterConditionValue(), true);
                    } else if (Objects.equals(operator, TextCondition.DOES_NOT_CONTAINS.value)) {
                        result = !StringsKt.contains(currentValue, String.valueOf(condition.getTextFilterConditionValue()), true);
                    } else {
                        // An operator this branch does not know yields false rather than an error.
                        result = false;
                    }
                } else if (Objects.equals(filterType, ConditionType.Numeric.value)
                        || Objects.equals(filterType, ConditionType.NUMERIC_BETWEEN.value)) {
                    String currentValue = FieldValues.getValueOrZero(condition.getFieldId(), sections);
                    String originalValue = FieldValues.getOriginalValueOrZero(condition.getFieldId(), sections);
                    // An empty field counts as 0, so an unset numeric field can satisfy EQUALS 0
                    // or LESS_THAN 5.
                    if (currentValue.length() == 0) {
                        currentValue = "0";
                    }

                    double curr = 0.0;
                    double orig = 0.0;
                    boolean parsed;
                    // A value that cannot be parsed, such as "12a", makes the condition false for
                    // every operator, CHANGED included.
                    try {
                        curr = Double.parseDouble(currentValue);
                        // The original is read only after the current value parsed, and an empty
                        // original also counts as 0.
                        if (originalValue.length() == 0) {
                            originalValue = "0";
                        }

                        orig = Double.parseDouble(originalValue);
                        parsed = true;
                    } catch (NumberFormatException e) {
                        parsed = false;
                    }

                    if (!parsed) {
                        result = false;
                    } else {
                        String operator = condition.getOperator();
                        if (Objects.equals(operator, NumericCondition.EQUALS.value)) {
                            if (ActivityUtils.compareVersions(AppState.getVersion(), AppSettings.ARCHER_VERSION_6_8.textValue) >= 0
                                    && condition.getRequiresContentChanged() && condition.isOldContent()) {
                                // Same transition rule as the text branch, on numbers: original
                                // 3.0, current 5.0 and condition 3.0 give true. Double.equals is
                                // used, so a null condition value gives false.
                                result = Double.valueOf(orig).equals(condition.getNumericFilterConditionValue())
                                        && !Double.valueOf(curr).equals(condition.getNumericFilterConditionValue());
                            } else {
                                result = Double.valueOf(curr).equals(condition.getNumericFilterConditionValue());
                            }
                        } else if (Objects.equals(operator, NumericCondition.NOT_EQUAL.value)) {
                            Double conditionValue = condition.getNumericFilterConditionValue();
                            // A missing condition value makes NOT_EQUAL true, since nothing can
                            // equal it.
                            result = !(conditionValue != null && curr == conditionValue.doubleValue());
                        } else if (Objects.equals(operator, NumericCondition.GREATER_THAN.value)) {
                            Double conditionValue = condition.getNumericFilterConditionValue();
                            result = curr > conditionValue;
                        } else if (Objects.equals(operator, NumericCondition.LESS_THAN.value)) {
                            Double conditionValue = condition.getNumericFilterConditionValue();
                            result = curr < conditionValue;
                        } else if (Objects.equals(operator, NumericCondition.BETWEEN.value)) {
                            // Both bounds are exclusive and are read as whole numbers. With begin
                            // 5 and end 10, a current value of 5 gives false and 7.5 gives true.
                            Integer begin = condition.getNumericFilterBeginValue();
                            if (!(curr > begin.intValue())) {
                                result = false;
                            } else {
                                Integer end = condition.getNumericFilterEndValue();
                                result = curr < end.intValue();
                            }
                        } else if (Objects.equals(operator, NumericCondition.CHANGED.value)) {
                            result = FieldValues.fieldChanged(condition.getFieldId(), sections);
                        } else if (Objects.equals(operator, NumericCondition.CHANGED_FROM.value)) {
                            // Holds only when the original equals the condition value and the
                            // current value does not, with no version gate. Original 2, current 4
                            // and condition 2 give true; original and current both 2 give false.
                            result = Double.valueOf(orig).equals(condition.getNumericFilterConditionValue())
                                    && !Double.valueOf(curr).equals(condition.getNumericFilterConditionValue());
                        } else {
                            result = false;
                        }
                    }
                } else if (Objects.equals(filterType, ConditionType.VALUELIST.value)) {
                    // Current and original selections arrive as list items, and the checks below
                    // compare only their ids.
                    List<ListFieldValue> currentValues = FieldValues.findListFieldValues(condition.getFieldId().longValue(), sections);
                    List<ListFieldValue> originalValues = FieldValues.getOriginalListValues(condition.getFieldId(), sections);
                    // Without a current selection the condition is false for every operator,
                    // CHANGED included.
                    if (currentValues == null) {
                        result = false;
                    } else {
                        ArrayList<Long> currentIds = FieldValues.collectItemIds(currentValues);
                        ArrayList<Long> originalListIds = null;
                        if (originalValues != null) {
                            originalListIds = FieldValues.collectItemIds(originalValues);
                        }

                        List<Long> conditionIds;
                        String operator = condition.getOperator();
                        if (Objects.equals(operator, ListCondition.CHANGED.value)) {
                            result = FieldValues.fieldChanged(condition.getFieldId(), sections);
                        } else if (Objects.equals(operator, ListCondition.CONTAINS.value)) {
                            conditionIds = condition.getValueListFilterConditionValue();
                            // True when at least one selected id is among the condition ids; a
                            // null condition list gives false.
                            result = conditionIds != null && ActivityUtils.containsAny(currentIds, conditionIds);
                        } else if (Objects.equals(operator, ListCondition.DOES_NOT_CONTAIN.value)) {
                            conditionIds = condition.getValueListFilterConditionValue();
                            // True when no selected id is among the condition ids. A null
                            // condition list also gives false, so DOES_NOT_CONTAIN does not hold
                            // by default.
                            result = conditionIds != null && CollectionsKt.intersect(currentIds, conditionIds).isEmpty();
                        } else if (Objects.equals(operator, ListCondition.EQUALS.value)) {
                            // Transition test on sets: the original ids must equal the condition
                            // ids, ignoring order, and the current ids must not. Original {4, 7},
                            // condition {7, 4} and current {4} give true. A missing original or
                            // condition list makes it false.
                            if (ActivityUtils.compareVersions(AppState.getVersion(), AppSettings.ARCHER_VERSION_6_8.textValue) >= 0
                                    && condition.getRequiresContentChanged() && condition.isOldContent()) {
                                conditionIds = condition.getValueListFilterConditionValue();
                                Boolean compareValue;
                                if (conditionIds != null && originalListIds != null) {
                                    compareValue = ActivityUtils.equalsAsSets(originalListIds, conditionIds);
                                } else {
                                    compareValue = false;
                                }

                                result = compareValue && !ActivityUtils.equalsAsSets(currentIds, condition.getValueListFilterConditionValue());
                            } else {
                                conditionIds = condition.getValueListFilterConditionValue();
                                result = conditionIds != null && ActivityUtils.equalsAsSets(currentIds, conditionIds);
                            }
                        } else if (Objects.equals(operator, ListCondition.DOES_NOT_EQUAL.value)) {
                            conditionIds = condition.getValueListFilterConditionValue();
                            // Compared as sets, as EQUALS does: the same ids in another order are equal.
                            result = conditionIds != null && !ActivityUtils.equalsAsSets(currentIds, conditionIds);
                        } else {
                            result = false;
                        }
                    }
                } else if (Objects.equals(filterType, ConditionType.CROSS_REFERENCE.value)
                        || Objects.equals(filterType, ConditionType.USERGROUP.value)) {
                    // Cross-reference and user/group fields share this branch, and a field with no
                    // current selection gives false.
                    List<ListFieldValue> currentValuesCrossref = FieldValues.findListFieldValues(condition.getFieldId().longValue(), sections);
                    if (currentValuesCrossref == null) {
                        result = false;
                    } else {
                        List<ListFieldValue> originalValuesCrossref = FieldValues.getOriginalListValues(condition.getFieldId(), sections);
                        ArrayList<Long> listIds = FieldValues.collectItemIds(currentValuesCrossref);
                        ArrayList<Long> originalListIdsCrossref = null;
                        if (originalValuesCrossref != null) {
                            originalListIdsCrossref = FieldValues.collectItemIds(originalValuesCrossref);
                        }

                        // Expected ids: referenced records, or the selected users and groups
                        ArrayList<Long> mergedList = new ArrayList<>();
                        // The filter type is compared case-sensitively here. A cross-reference
                        // condition takes its expected ids from the first entry of its reference
                        // values only.
                        if (StringsKt.equals(condition.getFilterType(), ConditionType.CROSS_REFERENCE.value, false)) {
                            for (int i = 0; i < condition.getReferenceFilterConditionValue().get(0).getValue().size(); ++i) {
                                mergedList.add(condition.getReferenceFilterConditionValue().get(0).getValue().get(i));
                            }
                        } else {
                            // Users are added before groups, so both kinds of id end up in one
                            // list and are matched against the field's ids together.
                            if (condition.getUserIds() != null && condition.getUserIds().size() > 0) {
                                for (Number userId : condition.getUserIds()) {
                                    mergedList.add(userId.longValue());
                                }
                            }

                            if (condition.getGroupIds() != null && condition.getGroupIds().size() > 0) {
                                for (Number groupId : condition.getGroupIds()) {
                                    mergedList.add(groupId.longValue());
                                }
                            }
                        }

                        String operator = condition.getOperator();
                        if (Objects.equals(operator, ListCondition.CHANGED.value)) {
                            result = FieldValues.fieldChanged(condition.getFieldId(), sections);
                        } else if (Objects.equals(operator, ListCondition.CONTAINS.value)) {
                            result = ActivityUtils.containsAny(listIds, mergedList);
                        } else if (Objects.equals(operator, ListCondition.DOES_NOT_CONTAIN.value)) {
                            // This is the plain negation of CONTAINS. mergedList is never null, so
                            // no null check is made here, unlike the value-list branch.
                            result = !ActivityUtils.containsAny(listIds, mergedList);
                        } else if (Objects.equals(operator, ListCondition.EQUALS.value)) {
                            if (ActivityUtils.compareVersions(AppState.getVersion(), AppSettings.ARCHER_VERSION_6_8.textValue) >= 0
                                    && condition.getRequiresContentChanged() && condition.isOldContent()) {
                                // The transition test uses List.equals, so order and duplicates
                                // count: original [3, 5] does not equal expected [5, 3]. The
                                // original must match the expected ids and differ from the current
                                // ones.
                                result = originalListIdsCrossref != null && originalListIdsCrossref.equals(mergedList)
                                        && !originalListIdsCrossref.equals(listIds);
                            } else {
                                // The plain test ignores order, so current [5, 3] equals expected
                                // [3, 5].
                                result = ActivityUtils.equalsAsSets(listIds, mergedList);
                            }
                        } else if (Objects.equals(operator, ListCondition.DOES_NOT_EQUAL.value)) {
                            result = !ActivityUtils.equalsAsSets(listIds, mergedList);
                        } else {
                            result = false;
                        }
                    }
                } else if (Objects.equals(filterType, ConditionType.CHANGED_FIELD.value)) {
                    // A CHANGED_FIELD condition needs no operator; its result is whether the field
                    // differs from its original value.
                    Long fieldId = condition.getFieldId();
                    Boolean compareValue = null;
                    if (fieldId != null) {
                        compareValue = FieldValues.fieldChanged(fieldId.longValue(), sections);
                    }

                    result = compareValue;
                } else if (Objects.equals(filterType, ConditionType.CURRENT_DATE.value)
                        || Objects.equals(filterType, ConditionType.DATE_COMPARISION.value)
                        || Objects.equals(filterType, ConditionType.DATE_OFFSET.value)
                        || Objects.equals(filterType, ConditionType.DATE_RANGE.value)) {
                    // A date condition without a field id is false.
                    if (condition.getFieldId() == null) {
                        result = false;
                    } else {
                        String currentValue = "";
                        String originalValue = "";
                        long fieldId = condition.getFieldId();

                        // Finds the first layout item with the condition's field id across all
                        // sections, and the labeled break leaves both loops at that match. If no
                        // item matches, the value stays an empty string.
                        currentSearch:
                        for (Section sec : sections) {
                            for (LayoutItem layoutItem : sec.getLayoutItems()) {
                                if (fieldId == layoutItem.getFieldId()) {
                                    ListFieldValue fieldValue = layoutItem.getFieldContent().getFieldValue();
                                    currentValue = String.valueOf(fieldValue != null ? fieldValue.getFieldValue() : null);
                                    break currentSearch;
                                }
                            }
                        }

                        fieldId = condition.getFieldId();

                        // Same search for the original value, read by CHANGED_FROM and the transition
                        // branch of EQUALS.
                        originalSearch:
                        for (Section sec : sections) {
                            for (LayoutItem layoutItem : sec.getLayoutItems()) {
                                if (fieldId == layoutItem.getFieldId()) {
                                    ListFieldValue fieldValue = layoutItem.getFieldContent().getFieldValue();
                                    originalValue = String.valueOf(fieldValue != null ? fieldValue.getOriginalFieldValue() : null);
                                    break originalSearch;
                                }
                            }
                        }

                        String operator = condition.getOperator();
                        // Each date operator passes the field's text value to DateChecks, after
                        // turning the condition's date values into strings with String.valueOf.
                        if (Objects.equals(operator, DateCondition.AFTER_TODAY.value)) {
                            result = DateChecks.isAfterNow(currentValue);
                        } else if (Objects.equals(operator, DateCondition.BETWEEN.value)) {
                            String startDateString = String.valueOf(condition.getDateRangeBeginValue());
                            String endDateString = String.valueOf(condition.getDateRangeEndValue());
                            // Passes the range start, the range end and then the field value.
                            result = DateChecks.isDateInRange(startDateString, endDateString, currentValue);
                        } else if (Objects.equals(operator, DateCondition.DOES_NOT_EQUAL.value)) {
                            result = !DateChecks.isSameDateInDefaultZone(String.valueOf(condition.getDateComparisonFilterConditionValue()), currentValue);
                        } else if (Objects.equals(operator, DateCondition.CHANGED.value)) {
                            result = FieldValues.fieldChanged(condition.getFieldId(), sections);
                        } else if (Objects.equals(operator, DateCondition.CHANGED_FROM.value)) {
                            // CHANGED_FROM needs no version gate: the original must be the same
                            // date as the condition value and the current date must not.
                            result = DateChecks.isSameDateInDefaultZone(originalValue, String.valueOf(condition.getDateComparisonFilterConditionValue()))
                                    && !DateChecks.isSameDateInDefaultZone(String.valueOf(condition.getDateComparisonFilterConditionValue()), currentValue);
                        } else if (Objects.equals(operator, DateCondition.CURRENT_MONTH.value)) {
                            result = DateChecks.isInCurrentMonth(currentValue);
                        } else if (Objects.equals(operator, DateCondition.EQUALS.value)) {
                            if (ActivityUtils.compareVersions(AppState.getVersion(), AppSettings.ARCHER_VERSION_6_8.textValue) >= 0
                                    && condition.getRequiresContentChanged() && condition.isOldContent()) {
                                result = DateChecks.isSameDateInDefaultZone(originalValue, String.valueOf(condition.getDateComparisonFilterConditionValue()))
                                        && !DateChecks.isSameDateInDefaultZone(String.valueOf(condition.getDateComparisonFilterConditionValue()), currentValue);
                            } else {
                                result = DateChecks.isSameDateInDefaultZone(String.valueOf(condition.getDateComparisonFilterConditionValue()), currentValue);
                            }
                        } else if (Objects.equals(operator, DateCondition.GREATER_THAN.value)) {
                            // GREATER_THAN and LESS_THAN pass the condition date first and the
                            // field date second.
                            result = DateChecks.isEndAfterStart(String.valueOf(condition.getDateComparisonFilterConditionValue()), currentValue);
                        } else if (Objects.equals(operator, DateCondition.LESS_THAN.value)) {
                            result = DateChecks.isEndBeforeStart(String.valueOf(condition.getDateComparisonFilterConditionValue()), currentValue);
                        } else if (Objects.equals(operator, DateCondition.LAST_X_YEARS.value)) {
                            // Each offset operator passes the condition's date offset count and
                            // the field value to its DateChecks method.
                            Integer numberOfYears = condition.getDateOffsetFilterCondition();
                            result = DateChecks.isWithinYearsBefore(numberOfYears.intValue(), currentValue);
                        } else if (Objects.equals(operator, DateCondition.LAST_X_MONTHS.value)) {
                            Integer numberOfMonths = condition.getDateOffsetFilterCondition();
                            result = DateChecks.isWithinMonthsBefore(numberOfMonths.intValue(), currentValue);
                        } else if (Objects.equals(operator, DateCondition.LAST_X_QUARTERS.value)) {
                            Integer numberOfQuarters = condition.getDateOffsetFilterCondition();
                            result = DateChecks.isWithinQuartersBefore(numberOfQuarters.intValue(), currentValue);
                        } else if (Objects.equals(operator, DateCondition.LAST_X_DAYS.value)) {
                            Integer numberOfDays = condition.getDateOffsetFilterCondition();
                            result = DateChecks.isWithinLastDays(numberOfDays.intValue(), currentValue);
                        } else if (Objects.equals(operator, DateCondition.NEXT_X_YEARS.value)) {
                            Integer numberOfYears = condition.getDateOffsetFilterCondition();
                            result = DateChecks.isWithinYearsAhead(numberOfYears, currentValue);
                        } else if (Objects.equals(operator, DateCondition.NEXT_X_MONTHS.value)) {
                            Integer numberOfMonths = condition.getDateOffsetFilterCondition();
                            result = DateChecks.isWithinMonthsAhead(numberOfMonths, currentValue);
                        } else if (Objects.equals(operator, DateCondition.NEXT_X_QUARTERS.value)) {
                            Integer numberOfQuarters = condition.getDateOffsetFilterCondition();
                            result = DateChecks.isWithinQuartersAhead(numberOfQuarters.intValue(), currentValue);
                        } else if (Objects.equals(operator, DateCondition.NEXT_X_DAYS.value)) {
                            Integer numberOfDays = condition.getDateOffsetFilterCondition();
                            result = DateChecks.isWithinDaysAhead(numberOfDays.intValue(), currentValue);
                        } else if (Objects.equals(operator, DateCondition.PRIOR_TO_TODAY.value)) {
                            result = DateChecks.isBeforeToday(currentValue);
                        } else if (Objects.equals(operator, DateCondition.CURRENT_QUARTER.value)) {
                            result = DateChecks.isInCurrentQuarter(currentValue);
                        } else if (Objects.equals(operator, DateCondition.CURRENT_YEAR.value)) {
                            result = DateChecks.isInCurrentYear(currentValue);
                        } else if (Objects.equals(operator, DateCondition.CURRENT_DAY.value)) {
                            result = DateChecks.isToday(currentValue);
                        } else {
                            result = false;
                        }
                    }
                } else if (Objects.equals(filterType, ConditionType.RECORD_STATUS.value)) {
                    // Record status reuses the text operators but compares with the condition's
                    // record status type. CONTAINS is not handled here and gives false.
                    String currentValue = FieldValues.getValueOrZero(condition.getFieldId(), sections);
                    String originalValue = FieldValues.getOriginalValueOrZero(condition.getFieldId(), sections);
                    String operator = condition.getOperator();
                    if (Objects.equals(operator, TextCondition.CHANGED.value)) {
                        result = FieldValues.fieldChanged(condition.getFieldId(), sections);
                    } else if (Objects.equals(operator, TextCondition.EQUALS.value)) {
                        if (ActivityUtils.compareVersions(AppState.getVersion(), AppSettings.ARCHER_VERSION_6_8.textValue) >= 0
                                && condition.getRequiresContentChanged() && condition.isOldContent()) {
                            // Transition test as in the text branch: case-sensitive, while the
                            // plain EQUALS below ignores case.
                            result = Objects.equals(originalValue, condition.getRecordStatusType())
                                    && !Objects.equals(currentValue, condition.getRecordStatusType());
                        } else {
                            result = StringsKt.equals(currentValue, condition.getRecordStatusType(), true);
                        }
                    } else if (Objects.equals(operator, TextCondition.DOES_NOT_EQUAL.value)) {
                        result = !StringsKt.equals(currentValue, condition.getRecordStatusType(), true);
                    } else {
                        result = false;
                    }
                } else {
                    // Any filter type not listed above makes the condition false.
                    result = false;
                }

                // Each result is stored under the condition's order number, the number that the
                // operator logic refers to.
                if (result) {
                    conditionResults.put(condition.getOrder(), 1);
                } else {
                    conditionResults.put(condition.getOrder(), 0);
                }
            }

            String logicExpression;
            String operatorExpression;
            // A non-empty operator logic string decides how the results combine; otherwise every
            // result is joined with AND.
            if (dde.getFilter().getOperatorLogic() != null && dde.getFilter().getOperatorLogic().length() > 0) {
                if (!conditionResults.isEmpty()) {
                    // Replace each condition order by its 1/0 result, then the keywords by operators
                    logicExpression = dde.getFilter().getOperatorLogic();

                    // Each whole condition order is replaced by its 1 or 0 result in one pass, so
                    // order 10 is not read as 1. Example: logic "1 AND (2 OR NOT 3)" with results
                    // 1→1, 2→0, 3→1 becomes "1 AND (0 OR NOT 1)". After the keyword and space
                    // replacements below it becomes "1&(0|!1)".
                    Matcher orderMatcher = Pattern.compile("\\d+").matcher(logicExpression);
                    StringBuffer replaced = new StringBuffer();
                    while (orderMatcher.find()) {
                        orderMatcher.appendReplacement(replaced, String.valueOf(conditionResults.get(Integer.valueOf(orderMatcher.group()))));
                    }
                    orderMatcher.appendTail(replaced);
                    logicExpression = replaced.toString();

                    // Keywords are replaced case-insensitively, OR first, then AND, then NOT, and
                    // spaces are removed afterwards.
                    operatorExpression = StringsKt.replace(StringsKt.replace(StringsKt.replace(logicExpression, "OR", "|", true), "AND", "&", true), "NOT", "!", true);
                } else {
                    operatorExpression = "";
                }
            } else {
                // Without custom logic all results are combined with AND
                logicExpression = "";

                // The map's iteration order does not matter because every value is joined with &.
                // Results 1→1 and 2→0 build "1&0&", and the final "1" turns it into "1&0&1", which
                // evaluates to 0.
                for (Map.Entry<Integer, Integer> entry : conditionResults.entrySet()) {
                    int matchCondition = entry.getValue().intValue();
                    logicExpression = StringUtils.concat(StringUtils.newBuilderFromString(logicExpression).append(String.valueOf(matchCondition)).toString(), "&");
                }

                // Appending 1 closes the trailing & without changing the result, since x & 1
                // equals x.
                operatorExpression = StringUtils.concat(logicExpression, "1");
            }

            // Cleared here, after the expression is built, so the next event starts with no
            // results.
            conditionResults.clear();
            // Spaces are removed so that the scan below sees only digits, parentheses and
            // operators.
            logicExpression = StringsKt.replace(operatorExpression, " ", "", false);

            // Evaluate the 1/0 expression with a value stack and an operator stack
            char[] charArray = logicExpression.toCharArray();
            Stack<Integer> values = new Stack<>();
            Stack<Character> ops = new Stack<>();

            for (int i = 0; i < charArray.length; ++i) {
                char ch = charArray[i];
                // Only 0 and 1 are operands, and any other character, such as leftover letters, is
                // skipped.
                if ('0' <= ch && '1' >= ch) {
                    values.push(Character.getNumericValue(charArray[i]));
                } else if (charArray[i] == '(') {
                    // A '(' stays on the stack as a barrier, and the operator loops stop at it.
                    ops.push(charArray[i]);
                } else if (charArray[i] == ')') {
                    // The operators waiting above the matching '(' are applied and then the '('
                    // is popped. Example: (1&0|1) reduces & to 0 when | arrives, then reduces | to
                    // 1 at the closing parenthesis.
                    while (ops.peek() != '(') {
                        applyOperator(values, ops);
                    }

                    // Removes the matching '(' itself.
                    ops.pop();
                } else if (charArray[i] == '&' || charArray[i] == '|' || charArray[i] == '!') {
                    // There is no operator precedence. Before a new & or | is pushed, the pending
                    // ones are applied, so the expression is read left to right. Example: 1|0&0
                    // gives (1|0)&0 = 0, not 1|(0&0) = 1. A ! waits for its operand, so 1&!0
                    // gives 1&(!0) = 1.
                    while (charArray[i] != '!' && !ops.empty() && ops.peek() != '(') {
                        applyOperator(values, ops);
                    }

                    ops.push(charArray[i]);
                }
            }

            // Operators still on the stack are applied from the top down, so the last one pushed
            // goes first. "1&!0" ends with ops [&, !]: !0 gives 1, then 1&1 gives 1.
            while (!ops.empty()) {
                applyOperator(values, ops);
            }

            // The single value left is the event's outcome, 0 or 1.
            int outcome = values.pop().intValue();
            // ddeEnabled becomes true when the outcome is 0 and false when it is 1. Each event
            // overwrites the value set by the one before.
            DDEConstants.DDEGlobalConstants.DdeConstants.setDdeEnabled(outcome != 1);
            // Actions run when any condition referred to the changed field, or for every event
            // when behaviorChangedField is -1.
            if (fieldMatched || behaviorChangedField == -1L) {
                ActivityUtils.applyActions(dde.getActions(), sections);
            }

            // Reset so that the next event's scan starts unmatched.
            fieldMatched = false;
        }

    }

    /**
     * Pops one operator and its operands, then pushes the combined 0 or 1 back onto the value
     * stack. Each call in evaluateEvents is made with ops not empty.
     */
    public static final void applyOperator(Stack<Integer> values, Stack<Character> ops) {
        Character top = ops.peek();
        char op;
        int rightOperand;
        int leftOperand;
        if (top == null || top != '!') {
            op = ops.pop();
            // The right operand is popped first because it was pushed last: for 1&0 the right
            // operand is 0 and the left is 1.
            rightOperand = values.pop().intValue();
            leftOperand = values.pop().intValue();
        } else {
            // Negation takes a single operand
            op = ops.pop();
            rightOperand = values.pop().intValue();
            // For '!', -1 only fills the unused left operand, which combineOperands ignores.
            leftOperand = -1;
        }

        values.push(combineOperands(op, rightOperand, leftOperand));
    }

    /**
     * Operands coming from evaluateEvents are 0 or 1, so bitwise & and | give the logical results:
     * 1 & 0 is 0 and 1 | 0 is 1.
     */
    public static final int combineOperands(char op, int rightOperand, int leftOperand) {
        switch (op) {
            case '!':
                // Negation maps 0 to 1 and any other value to 0.
                return rightOperand == 0 ? 1 : 0;
            case '&':
                return leftOperand & rightOperand;
            case '|':
                return leftOperand | rightOperand;
            default:
                // Any other operator character yields 0.
                return 0;
        }
    }
}
