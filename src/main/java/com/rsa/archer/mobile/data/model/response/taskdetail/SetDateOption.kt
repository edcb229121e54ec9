package com.rsa.archer.mobile.data.model.response.taskdetail

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

/**
 * The date a SetDate action sets: a specific date, or an offset in days from today
 * (dateOption "Specific" or "Offset", DateRangeMode).
 */
@Parcelize
data class SetDateOption(
        @Json(name = "DateOption")
        val dateOption: String? = null,

        @Json(name = "Date")
        val date: String? = null,

        @Json(name = "Offset")
        val offset: Int? = null
) : Parcelable
