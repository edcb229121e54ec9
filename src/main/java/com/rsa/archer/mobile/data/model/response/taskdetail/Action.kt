package com.rsa.archer.mobile.data.model.response.taskdetail

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * What a rule does when its filter holds: set a field's value or date, or apply layout actions.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Action(
        @Json(name = "@odata.type")
        val odatatype: String,

        @Json(name = "LayoutObjectId")
        val layoutObjectId: Int? = null,

        @Json(name = "Name")
        val name: String? = null,

        @Json(name = "Alias")
        val alias: String? = null,

        @Json(name = "Guid")
        val guid: String? = null,

        @Json(name = "LayoutId")
        val layoutId: Int? = null,

        @Json(name = "IsActive")
        val isActive: Boolean? = null,

        @Json(name = "Type")
        val type: String? = null,

        @Json(name = "FieldId")
        val fieldId: Long? = null,

        @Json(name = "SetDateOption")
        val setDateOption: SetDateOption? = null,

        @Json(name = "LayoutActions")
        val layoutActions: List<LayoutAction>? = null,

        @Json(name = "Description")
        val description: String? = null,

        @Json(name = "ListFieldValue")
        val listFieldValue: List<ListFieldValue>? = null,

        @Json(name = "conditionSatisfiedOnLoad")
        val conditionSatisfiedOnLoad: Boolean = false
) : Parcelable
