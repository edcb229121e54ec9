/*
 * Drives ConditionEvaluator.evaluateEvents directly over one section of seven layout items, with
 * item 9 as the target of every layout action. Small builders fill in only what each case needs:
 * list entries by item id, layout items with copied original lists, conditions for one filter
 * type, and events holding a filter and one action. holds clears the target's required flag,
 * evaluates one event whose action sets it, and reads it back, so true means the filter passed.
 * The items are shared and some cases mutate them, so the order of assertions within a test
 * matters.
 */
package app.filter.model

import app.constants2.AppState
import com.rsa.archer.mobile.data.model.response.taskdetail.*
import org.junit.Assert.assertEquals
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** J18: the evaluator's conditions, operator logic and actions, on a small record. */
class ConditionEvaluatorTest {

    /**
     * Matches the yyyy-MM-dd'T'HH:mm:ss pattern used when dates are set from the clock further
     * down.
     */
    private val t = "T00:00:00"

    /**
     * Puts the current text in both value and fieldValue and the original text in both original
     * fields.
     */
    private fun v(now: String, before: String) = ListFieldValue(null, null, null, value = now, fieldValue = now, originalValue = before, originalFieldValue = before)
    /**
     * Entries carrying only an item id, the form used here for values lists, user lists and
     * references.
     */
    private fun ids(vararg id: Long) = id.map { ListFieldValue(null, null, null, itemId = it) }.toMutableList()
    /**
     * before defaults to list but is mapped through copy, so later edits to the current entries
     * leave the original list untouched; with list null, before is null too.
     */
    private fun item(id: Long, type: String, value: ListFieldValue? = null, list: MutableList<ListFieldValue>? = null, before: List<ListFieldValue>? = list, editable: Boolean = true) =
        LayoutItem(id, FieldDefinition(type = type, isMobileEditable = editable), FieldContent(fieldId = id.toInt(), fieldValue = value, listFieldValue = list, originalListValue = before?.map { it.copy() }))

    private val target = item(9, "Text")
    /**
     * The differences between current and original values drive the Changed cases: field 1 was
     * "Routine fix", field 2 was 3, field 3 had only 31, and field 6 was in 2020.
     */
    private val items = listOf(item(1, "Text", v("Urgent fix", "Routine fix")), item(2, "Numeric", v("7", "3")), item(3, "ValuesList", list = ids(31, 32), before = ids(31)),
        item(4, "UsersGroupsList", list = ids(41, 42)), item(5, "CrossReference", list = ids(51)), item(6, "Date", v("2030-01-15$t", "2020-01-15$t")), target)

    /**
     * One list fills the value-list ids, the user ids and the reference values at once, so the
     * same builder serves every list type; date fills both the comparison value and the range
     * start, and the range end is fixed at 2031-01-01.
     */
    private fun c(type: String, field: Long, op: String, order: Int = 1, text: String? = null, num: Double? = null, list: List<Long>? = null,
                  date: String? = null, groups: List<Long>? = null, range: Pair<Int, Int>? = null) =
        Condition("#C", filterType = type, order = order, fieldId = field, operator = op, isOldContent = false, requiresContentChanged = false,
            textFilterConditionValue = text, numericFilterConditionValue = num, valueListFilterConditionValue = list, userIds = list, groupIds = groups,
            referenceFilterConditionValue = list?.let { listOf(ReferenceValues(it)) }, numericFilterBeginValue = range?.first, numericFilterEndValue = range?.second,
            dateComparisonFilterConditionValue = date, dateRangeBeginValue = date, dateRangeEndValue = "2031-01-01$t")

    /**
     * layoutItemId 9 points every layout action at target.
     */
    private fun layout(action: String, type: String = "LayoutItem") =
        Action("#A", type = "ApplyConditionalLayout", layoutActions = listOf(LayoutAction("#L", type = type, layoutItemId = 9, sectionId = 1, action = action)))
    private fun event(conditions: List<Condition>, action: Action = layout("Required"), logic: String? = null) = DataDrivenEvent(Rule(1), Filter(operatorLogic = logic, conditions = conditions), listOf(action))
    /**
     * changed of -1 matches no field id; record lets a test add items beyond the shared seven.
     */
    private fun evaluate(vararg events: DataDrivenEvent, changed: Long = -1, record: List<LayoutItem> = items) =
        ConditionEvaluator.evaluateEvents(events.toList(), changed, listOf(Section(1, null, "Overview", record)))

    // True when the event's action made the target required.
    private fun holds(vararg conditions: Condition, logic: String? = null): Boolean {
        // Cleared first so a true left by an earlier case cannot pass; the non-null read at the
        // end works only because the evaluator writes false as well as true.
        target.fieldDefinition.isRequired = null
        evaluate(event(conditions.toList(), logic = logic))
        return target.fieldDefinition.isRequired!!
    }

    @Test
    fun eachConditionType() {
        fun text(op: String, value: String? = null) = holds(c("Text", 1, op, text = value))
        fun num(op: String, value: Double? = null, range: Pair<Int, Int>? = null) = holds(c(if (range == null) "Numeric" else "NumericBetween", 2, op, num = value, range = range))
        fun list(type: String, field: Long, op: String, ids: List<Long>? = null, groups: List<Long>? = null) = holds(c(type, field, op, list = ids, groups = groups))
        fun vl(op: String, vararg ids: Long) = list("ValueList", 3, op, ids.toList())
        fun ug(op: String, users: List<Long>?, groups: List<Long>? = null) = list("UserGroup", 4, op, users, groups)
        fun date(type: String, op: String, day: String? = null) = holds(c(type, 6, op, date = day?.plus(t)))
        fun cmp(op: String, day: String) = date("DateComparison", op, day)
        // Text matching ignores case: "urgent" and "urgent FIX" both match "Urgent fix"; Changed
        // holds because the original was "Routine fix".
        assertEquals("text", listOf(true, false, true, true, true), listOf(text("Contains", "urgent"), text("Contains", "later"),
            text("DoesNotContain", "later"), text("Equals", "urgent FIX"), text("Changed")))
        // Field 2 is 7 and was 3: above 5, not below 5, so NotEqual 7 fails; 5..10 holds but 7..10
        // does not, so 7 at the start of a Between range falls outside it; ChangedFrom 3 holds and
        // ChangedFrom 7 fails.
        assertEquals("numeric", listOf(true, false, false, true, false, true, false), listOf(num("GreaterThan", 5.0), num("LessThan", 5.0),
            num("NotEqual", 7.0), num("Between", range = 5 to 10), num("Between", range = 7 to 10), num("ChangedFrom", 3.0), num("ChangedFrom", 7.0)))
        // Field 3 holds 31 and 32: Contains needs any one match (32 of 32 and 99), Equals needs
        // the same set in any order, and Changed holds since the original had only 31.
        assertEquals("values list", listOf(true, false, true, false, true),
            listOf(vl("Contains", 32, 99), vl("DoesNotContain", 32), vl("Equals", 32, 31), vl("DoesNotEqual", 32, 31), vl("Changed")))
        // Field 4 holds 41 and 42 with no separate groups; in these cases the group ids are
        // matched against that same list, so group 42 counts as contained.
        assertEquals("users, groups, references", listOf(true, false, true, true), listOf(ug("Contains", listOf(41)), ug("DoesNotContain", null, listOf(42)),
            ug("Equals", listOf(41), listOf(42)), list("Reference", 5, "Contains", listOf(51))))
        // Field 6 is 2030-01-15 and was 2020-01-15: after 2025-06-01, changed from 2020 but not
        // from 2030, inside 2029-12-01 to 2031-01-01, after today and not before it, and changed.
        assertEquals("dates", listOf(true, false, true, false, true, true, false, true), listOf(cmp("GreaterThan", "2025-06-01"), cmp("LessThan", "2025-06-01"),
            cmp("ChangedFrom", "2020-01-15"), cmp("ChangedFrom", "2030-01-15"), date("DateRange", "Between", "2029-12-01"), date("CurrentDate", "AfterToday"),
            date("CurrentDate", "PriorToToday"), date("ChangedField", "Changed")))

        // Dates from the present: one that has just passed is no longer after today, and one three
        // months ahead lies in none of the last four quarters, while one three months back does.
        val day = items[5].fieldContent.fieldValue!!
        // Rewrites field 6's current value to the clock shifted by the given months and seconds;
        // apply hands back the same value object.
        fun on(months: Int, seconds: Int = 0) = day.apply { fieldValue = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
            .format(Calendar.getInstance().apply { add(Calendar.MONTH, months); add(Calendar.SECOND, seconds) }.time) }
        // dateOffsetFilterCondition of 4 asks for the last four quarters.
        fun lastQuarters(months: Int) = on(months).let { holds(c("DateOffset", 6, "LastXQuarters").copy(dateOffsetFilterCondition = 4)) }
        // Set one second ahead, then 1.5 s of sleep, so the value sits half a second in the past
        // when AfterToday runs.
        on(0, 1)
        Thread.sleep(1500)
        assertEquals(listOf(false, false, true), listOf(date("CurrentDate", "AfterToday"), lastQuarters(3), lastQuarters(-3)))

        // Values-list Equals as a change away from the condition's values (6.8 on)
        AppState.setServerVersion("6.9.100.1000")
        // With isOldContent and requiresContentChanged set, field 3's original list is exactly 31:
        // Equals 31 holds, Equals 31 and 32 fails, and no ids, passed as null through ifEmpty,
        // fails.
        fun changedFrom(vararg ids: Long) = holds(c("ValueList", 3, "Equals", list = ids.toList().ifEmpty { null }).copy(isOldContent = true, requiresContentChanged = true))
        assertEquals(listOf(true, false, false), listOf(changedFrom(31), changedFrom(31, 32), changedFrom()))
    }

    @Test
    fun operatorLogicWithAndOrNotAndParentheses() {
        // Logic strings refer to conditions by their order: yes is 1, no is 2 and tenth is 10.
        val yes = c("Text", 1, "Contains", text = "urgent")
        val no = c("Text", 1, "Contains", order = 2, text = "later")
        val tenth = c("Numeric", 2, "GreaterThan", order = 10, num = 5.0)
        fun logic(text: String?, vararg more: Condition) = holds(yes, no, *more, logic = text)
        // With 1 true, 2 false and 10 true: AND fails, OR passes, NOT binds tighter than OR,
        // parentheses group, 10 is read as one number rather than 1 and 0, and null logic fails
        // like AND.
        assertEquals(listOf(false, true, true, false, true, false, true, true, false, false), listOf(
            logic("1 AND 2"), logic("1 OR 2"), logic("1 AND NOT 2"), logic("NOT 1 OR 2"), logic("NOT (1 AND 2)"),
            logic("(2 OR 1) AND (2)"), logic("2 OR (1 AND NOT 2)"), logic("2 OR 10", tenth), logic("2 AND 10", tenth), logic(null)))
    }

    @Test
    fun anEventWithNoConditionsLetsTheNextOneRun() {
        // The event with no conditions must not end evaluation; the second event still has to run
        // and set required.
        evaluate(event(emptyList()), event(listOf(c("Text", 1, "Contains", text = "urgent"))))
        assertEquals(true, target.fieldDefinition.isRequired)
    }

    @Test
    fun actionsApplyForTheChangedFieldAndReadOnlyReturnsToTheFieldsOwn() {
        // Item 8 is read-only in its own definition, not through a rule.
        val fixed = item(8, "Text", editable = false)
        val urgent = listOf(c("Text", 1, "Contains", text = "urgent"))
        // Both events share the urgent title condition: one sets values list field 3 to item 3013,
        // the other makes the target's section read-only.
        val events = arrayOf(event(urgent, Action("#S", type = "SetValuesList", fieldId = 3, listFieldValue = ids(3013))), event(urgent, layout("ReadOnly", "Section")))
        fun edit(title: String, field: Long): List<Any?> {
            items[0].fieldContent.fieldValue!!.value = title
            // items + fixed is a new list over the same item objects, so results are read back
            // from the shared items.
            evaluate(*events, changed = field, record = items + fixed)
            return listOf(items[2].fieldContent.listFieldValue!!.map { it.itemId }, target.fieldDefinition.isMobileEditable,
                fixed.fieldDefinition.isMobileEditable, target.fieldDefinition.isConditionalLayoutImplemented)
        }
        // Editing field 2, which no condition reads, applies neither action; editing field 1 while
        // urgent sets field 3 and makes the target read-only; once the title no longer matches,
        // the target is editable again, the set value stays, and fixed stays read-only from its
        // own definition.
        assertEquals(listOf(listOf(31L, 32L), true, false, false), edit("Urgent fix", 2))
        assertEquals(listOf(listOf(3013L), false, false, false), edit("Urgent fix", 1))
        assertEquals(listOf(listOf(3013L), true, false, true), edit("Routine fix", 1))
    }
}
