package com.rsa.archer.mobile.data.model.response.taskdetail

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * A rule of the record: when its filter holds, its actions apply to other fields.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class DataDrivenEvent(
        @Json(name = "Rule")
        val rule: Rule,

        @Json(name = "Filter")
        val filter: Filter,

        @Json(name = "Actions")
        val actions: List<Action>
) : Parcelable
