package com.rsa.archer.mobile.data.model.response.taskdetail

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * One condition of a rule's filter: a field compared with a text, number, date, value list,
 * users and groups, or referenced records.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Condition(
        @Json(name = "@odata.type")
        val odatatype: String,

        @Json(name = "LayoutObjectId")
        val layoutObjectId: Int? = null,

        @Json(name = "FilterType")
        val filterType: String? = null,

        @Json(name = "Order")
        val order: Int? = null,

        @Json(name = "FieldId")
        val fieldId: Long? = null,

        @Json(name = "IsOldContent")
        val isOldContent: Boolean? = null,

        @Json(name = "RequiresContentChanged")
        val requiresContentChanged: Boolean? = null,

        @Json(name = "Operator")
        val operator: String? = null,

        @Json(name = "DateComparisonFilterConditionValue")
        val dateComparisonFilterConditionValue: String? = null,

        @Json(name = "IncludeTime")
        val includeTime: Boolean? = null,

        @Json(name = "TextFilterConditionValue")
        val textFilterConditionValue: String? = null,

        @Json(name = "NumericFilterConditionValue")
        val numericFilterConditionValue: Double? = null,

        @Json(name = "ReferenceFilterConditionValue")
        val referenceFilterConditionValue: List<ReferenceValues>? = null,

        @Json(name = "NumericFilterBeginValue")
        val numericFilterBeginValue: Int? = null,

        @Json(name = "NumericFilterEndValue")
        val numericFilterEndValue: Int? = null,

        @Json(name = "ParentFieldId")
        val parentFieldId: String? = null,

        @Json(name = "TimeZoneId")
        val timeZoneId: String? = null,

        @Json(name = "DateRangeBeginValue")
        val dateRangeBeginValue: String? = null,

        @Json(name = "DateRangeEndValue")
        val dateRangeEndValue: String? = null,

        @Json(name = "DateOffsetFilterConditionValue")
        val dateOffsetFilterCondition: Int? = null,

        @Json(name = "ValueListFilterConditionValue")
        val valueListFilterConditionValue: List<Long>? = null,

        @Json(name = "UserIds")
        val userIds: List<Long>? = null,

        @Json(name = "GroupIds")
        val groupIds: List<Long>? = null,

        @Json(name = "RecordStatusType")
        val recordStatusType: String = ""
) : Parcelable
