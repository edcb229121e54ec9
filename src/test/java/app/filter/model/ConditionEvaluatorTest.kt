package app.filter.model

import com.rsa.archer.mobile.data.model.response.taskdetail.Action
import com.rsa.archer.mobile.data.model.response.taskdetail.Condition
import com.rsa.archer.mobile.data.model.response.taskdetail.DataDrivenEvent
import com.rsa.archer.mobile.data.model.response.taskdetail.FieldContent
import com.rsa.archer.mobile.data.model.response.taskdetail.FieldDefinition
import com.rsa.archer.mobile.data.model.response.taskdetail.Filter
import com.rsa.archer.mobile.data.model.response.taskdetail.LayoutAction
import com.rsa.archer.mobile.data.model.response.taskdetail.LayoutItem
import com.rsa.archer.mobile.data.model.response.taskdetail.ListFieldValue
import com.rsa.archer.mobile.data.model.response.taskdetail.ReferenceValues
import com.rsa.archer.mobile.data.model.response.taskdetail.Rule
import com.rsa.archer.mobile.data.model.response.taskdetail.Section
import org.junit.Assert.assertEquals
import org.junit.Test

/** J18: the evaluator's conditions, its operator logic and the actions it applies, on a small record. */
class ConditionEvaluatorTest {

    private fun value(now: String, before: String) = ListFieldValue(null, null, null, value = now, fieldValue = now, originalValue = before, originalFieldValue = before)
    private fun ids(vararg id: Long) = id.map { ListFieldValue(null, null, null, itemId = it) }.toMutableList()
    private fun item(id: Long, type: String, value: ListFieldValue? = null, list: MutableList<ListFieldValue>? = null, before: List<ListFieldValue>? = list, editable: Boolean = true) =
        LayoutItem(id, FieldDefinition(type = type, isMobileEditable = editable), FieldContent(fieldId = id.toInt(), fieldValue = value, listFieldValue = list, originalListValue = before?.map { it.copy() }))

    private val target = item(9, "Text")
    private val sections = listOf(Section(1, null, "Overview", listOf(
        item(1, "Text", value("Urgent fix", "Routine fix")),
        item(2, "Numeric", value("7", "3")),
        item(3, "ValuesList", list = ids(31, 32), before = ids(31)),
        item(4, "UsersGroupsList", list = ids(41, 42)),
        item(5, "CrossReference", list = ids(51)),
        item(6, "Date", value("2030-01-15T00:00:00", "2020-01-15T00:00:00")),
        target)))

    private fun c(type: String, field: Long, op: String, order: Int = 1, text: String? = null, num: Double? = null, list: List<Long>? = null,
                  date: String? = null, users: List<Long>? = null, groups: List<Long>? = null, range: Pair<Int, Int>? = null) =
        Condition("#C", filterType = type, order = order, fieldId = field, operator = op, isOldContent = false, requiresContentChanged = false,
            textFilterConditionValue = text, numericFilterConditionValue = num, valueListFilterConditionValue = list, dateComparisonFilterConditionValue = date,
            userIds = users, groupIds = groups, numericFilterBeginValue = range?.first, numericFilterEndValue = range?.second,
            dateRangeBeginValue = date, dateRangeEndValue = "2031-01-01T00:00:00", referenceFilterConditionValue = list?.let { listOf(ReferenceValues(it)) })

    private fun layout(action: String, type: String = "LayoutItem") =
        Action("#A", type = "ApplyConditionalLayout", layoutActions = listOf(LayoutAction("#L", type = type, layoutItemId = 9, sectionId = 1, action = action)))
    private val require = layout("Required")
    private fun event(logic: String?, conditions: List<Condition>, action: Action = require) = DataDrivenEvent(Rule(1), Filter(operatorLogic = logic, conditions = conditions), listOf(action))

    /** Whether the event's conditions hold: its action makes the target field required. */
    private fun holds(vararg conditions: Condition, logic: String? = null): Boolean {
        target.fieldDefinition.isRequired = null
        ConditionEvaluator.evaluateEvents(listOf(event(logic, conditions.toList())), -1, sections)
        return target.fieldDefinition.isRequired!!
    }

    @Test
    fun textConditions() {
        assertEquals(listOf(true, false, true, true, false, true), listOf(
            holds(c("Text", 1, "Contains", text = "urgent")), holds(c("Text", 1, "Contains", text = "later")),
            holds(c("Text", 1, "DoesNotContain", text = "later")), holds(c("Text", 1, "Equals", text = "urgent FIX")),
            holds(c("Text", 1, "DoesNotEqual", text = "urgent fix")), holds(c("Text", 1, "Changed"))))
    }

    @Test
    fun numericConditions() {
        assertEquals(listOf(true, false, true, false, true, false, true, false), listOf(
            holds(c("Numeric", 2, "GreaterThan", num = 5.0)), holds(c("Numeric", 2, "LessThan", num = 5.0)),
            holds(c("Numeric", 2, "Equals", num = 7.0)), holds(c("Numeric", 2, "NotEqual", num = 7.0)),
            holds(c("NumericBetween", 2, "Between", range = 5 to 10)), holds(c("NumericBetween", 2, "Between", range = 7 to 10)),
            holds(c("Numeric", 2, "ChangedFrom", num = 3.0)), holds(c("Numeric", 2, "ChangedFrom", num = 7.0))))
    }

    @Test
    fun listConditionsCompareItemIdsAsSets() {
        assertEquals(listOf(true, false, true, false, true), listOf(
            holds(c("ValueList", 3, "Contains", list = listOf(32, 99))), holds(c("ValueList", 3, "DoesNotContain", list = listOf(32))),
            holds(c("ValueList", 3, "Equals", list = listOf(32, 31))), holds(c("ValueList", 3, "DoesNotEqual", list = listOf(32, 31))),
            holds(c("ValueList", 3, "Changed"))))
        assertEquals(listOf(true, false, true, true, true, false), listOf(
            holds(c("UserGroup", 4, "Contains", users = listOf(41))), holds(c("UserGroup", 4, "DoesNotContain", groups = listOf(42))),
            holds(c("UserGroup", 4, "Equals", users = listOf(41), groups = listOf(42))), holds(c("UserGroup", 4, "DoesNotEqual", users = listOf(41))),
            holds(c("Reference", 5, "Contains", list = listOf(51))), holds(c("Reference", 5, "Equals", list = listOf(52)))))
    }

    @Test
    fun dateConditions() {
        val day = "2025-06-01T00:00:00"
        assertEquals(listOf(true, false, true, false, true, true, false, true), listOf(
            holds(c("DateComparison", 6, "GreaterThan", date = day)), holds(c("DateComparison", 6, "LessThan", date = day)),
            holds(c("DateComparison", 6, "ChangedFrom", date = "2020-01-15T00:00:00")), holds(c("DateComparison", 6, "ChangedFrom", date = "2030-01-15T00:00:00")),
            holds(c("DateRange", 6, "Between", date = "2029-12-01T00:00:00")), holds(c("CurrentDate", 6, "AfterToday")),
            holds(c("CurrentDate", 6, "PriorToToday")), holds(c("ChangedField", 6, "Changed"))))
    }

    @Test
    fun operatorLogicWithAndOrNotAndParentheses() {
        val yes = c("Text", 1, "Contains", text = "urgent")
        val no = c("Text", 1, "Contains", order = 2, text = "later")
        val tenth = c("Numeric", 2, "GreaterThan", order = 10, num = 5.0)
        fun logic(text: String?, vararg more: Condition) = holds(yes, no, *more, logic = text)
        assertEquals(listOf(false, true, true, false, true, false, true, true, false, false), listOf(
            logic("1 AND 2"), logic("1 OR 2"), logic("1 AND NOT 2"), logic("NOT 1 OR 2"), logic("NOT (1 AND 2)"),
            logic("(2 OR 1) AND (2)"), logic("2 OR (1 AND NOT 2)"), logic("2 OR 10", tenth), logic("2 AND 10", tenth), logic(null)))
    }

    @Test
    fun anEventWithNoConditionsLetsTheNextOneRun() {
        target.fieldDefinition.isRequired = false
        ConditionEvaluator.evaluateEvents(listOf(event(null, emptyList()), event(null, listOf(c("Text", 1, "Contains", text = "urgent")))), -1, sections)
        assertEquals(true, target.fieldDefinition.isRequired)
    }

    @Test
    fun actionsApplyWhenTheirEventHoldsForTheChangedFieldAndReadOnlyIsTakenBackToTheFieldsOwn() {
        val fixed = item(8, "Text", editable = false)
        val record = listOf(Section(1, null, "Overview", sections[0].layoutItems + fixed))
        val urgent = listOf(c("Text", 1, "Contains", text = "urgent"))
        val events = listOf(event(null, urgent, Action("#S", type = "SetValuesList", fieldId = 3, listFieldValue = ids(3013))), event(null, urgent, layout("ReadOnly", "Section")))
        fun edit(title: String, field: Long): List<Any?> {
            record[0].layoutItems[0].fieldContent.fieldValue!!.value = title
            ConditionEvaluator.evaluateEvents(events, field, record)
            return listOf(record[0].layoutItems[2].fieldContent.listFieldValue!!.map { it.itemId }, target.fieldDefinition.isMobileEditable,
                fixed.fieldDefinition.isMobileEditable, target.fieldDefinition.isConditionalLayoutImplemented)
        }
        assertEquals(listOf(listOf(31L, 32L), true, false, false), edit("Urgent fix", 2))
        assertEquals(listOf(listOf(3013L), false, false, false), edit("Urgent fix", 1))
        assertEquals(listOf(listOf(3013L), true, false, true), edit("Routine fix", 1))
    }
}
