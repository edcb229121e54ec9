/*
 * Describes one layout rule as the server sends it: its layout id, whether it is active, the
 * filter and layout object it refers to, and its names. Moshi reads it through a generated
 * adapter, and it can travel in a Bundle.
 */
package com.rsa.archer.mobile.data.model.response.taskdetail

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * Only layoutId has no default, so JSON without LayoutId fails to parse; every other field falls
 * back to null.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Rule(
        @Json(name = "LayoutId")
        val layoutId: Int,

        @Json(name = "IsActive")
        val isActive: Boolean? = null,

        @Json(name = "FilterId")
        val filterId: Int? = null,

        @Json(name = "LayoutObjectId")
        val layoutObjectId: Int? = null,

        @Json(name = "Name")
        val name: String? = null,

        @Json(name = "Alias")
        val alias: String? = null,

        @Json(name = "Guid")
        val guid: String? = null,

        @Json(name = "Description")
        val description: String? = null
) : Parcelable
