package com.rsa.archer.mobile.data.model.response.taskdetail

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * What an action does to one layout item or section, for example show, hide or require it.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class LayoutAction(
        @Json(name = "@odata.type")
        val odatatype: String,

        @Json(name = "Type")
        val type: String? = null,

        @Json(name = "LayoutItemId")
        val layoutItemId: Long? = null,

        @Json(name = "SectionId")
        val sectionId: Long? = null,

        @Json(name = "Action")
        val action: String? = null
) : Parcelable
