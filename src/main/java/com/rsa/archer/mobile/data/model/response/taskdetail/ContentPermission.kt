package com.rsa.archer.mobile.data.model.response.taskdetail

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * The user's rights on the record; hasUpdate is cleared for records opened from a cross
 * reference.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class ContentPermission(
        @Json(name = "HasDelete")
        val hasDelete: Boolean? = null,

        @Json(name = "HasUpdate")
        var hasUpdate: Boolean? = null
) : Parcelable
