/*
 * Models a level record that a Moshi-generated adapter reads from JSON and Parcelize makes
 * Parcelable.
 */
package com.rsa.archer.mobile.data.model.response.taskdetail

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * Sections and DataDrivenEvents are required keys, while ContentPermission may be absent and then
 * stays null.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class LevelRecordData(
        @Json(name = "Sections")
        val sections: List<Section>,
        @Json(name = "DataDrivenEvents")
        val dataDrivenEvents: List<DataDrivenEvent>,
        @Json(name = "ContentPermission")
        val contentPermission: ContentPermission? = null
) : Parcelable
