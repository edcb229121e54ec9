package com.rsa.archer.mobile.data.model.response.taskdetail

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

/**
 * One field of a section: its definition and its content. It travels to the picker dialogs in a
 * Bundle.
 */
@Parcelize
data class LayoutItem(
        @SerializedName("FieldId")
        @Json(name = "FieldId")
        val fieldId: Long,

        @SerializedName("FieldDefinition")
        @Json(name = "FieldDefinition")
        val fieldDefinition: FieldDefinition,

        @SerializedName("FieldContent")
        @Json(name = "FieldContent")
        val fieldContent: FieldContent
) : Parcelable {

    /**
     * The field's name, shown as its label.
     */
    val name: String?
        get() = fieldDefinition.name
}
