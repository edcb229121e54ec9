package com.rsa.archer.mobile.data.model.response.taskdetail

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * A field's value and the screen's state for it. originalListValue starts as an ArrayList, which
 * the record screen fills with copies of the loaded values.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class FieldContent(
        @Json(name = "@odata.type")
        val odatatype: String? = null,

        @Json(name = "Type")
        val type: String? = null,

        @Json(name = "FieldId")
        val fieldId: Int? = null,

        @Json(name = "ListFieldValue")
        var listFieldValue: MutableList<ListFieldValue>? = null,

        @Json(name = "FieldValue")
        val fieldValue: ListFieldValue? = null,

        @Json(name = "LastPublishedUserName")
        val lastPublishedUserName: String? = null,

        @Json(name = "FirstPublishedUserName")
        val firstPublishedUserName: String? = null,

        @Json(name = "isFieldModified")
        var isFieldModified: Boolean = false,

        @Json(name = "errorMessage")
        var errorMessage: String? = null,

        @Json(name = "isShowError")
        var isShowError: Boolean? = null,

        @Json(name = "isShowInformation")
        var isShowInformation: Boolean = false,

        @Json(name = "isShowActionList")
        var isShowActionList: Boolean = false,

        @Json(name = "hasActionBeenPerformed")
        val hasActionBeenPerformed: Boolean = false,

        @Json(name = "conditionSatisfiedOnLoad")
        val conditionSatisfiedOnLoad: Boolean = false,

        @Json(name = "originalListValue")
        val originalListValue: List<ListFieldValue>? = ArrayList(),

        @Json(name = "actionListFieldValue")
        var actionListFieldValue: List<ListFieldValue>? = null
) : Parcelable
