package com.rsa.archer.mobile.data.model.response.taskdetail

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * operatorLogic combines the conditions by their order numbers, for example "1 AND (2 OR 3)".
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Filter(
        @Json(name = "LayoutObjectId")
        val layoutObjectId: Int? = null,

        @Json(name = "OperatorLogic")
        val operatorLogic: String? = null,

        @Json(name = "Conditions")
        val conditions: List<Condition>? = null
) : Parcelable
