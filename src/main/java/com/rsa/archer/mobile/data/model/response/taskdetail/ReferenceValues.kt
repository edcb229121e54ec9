package com.rsa.archer.mobile.data.model.response.taskdetail

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

/**
 * The record ids a cross-reference condition compares with.
 */
@Parcelize
data class ReferenceValues(
        @SerializedName("Value")
        @Json(name = "Value")
        val value: List<Long> = emptyList()
) : Parcelable
