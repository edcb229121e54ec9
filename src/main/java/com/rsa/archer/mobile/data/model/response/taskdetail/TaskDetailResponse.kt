package com.rsa.archer.mobile.data.model.response.taskdetail

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.rsa.archer.mobile.data.model.Response
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

/**
 * A record's sections, rules and permissions; it travels to the cross-reference dialog in a
 * Bundle.
 */
@Parcelize
data class TaskDetailResponse(
        @SerializedName("LevelRecordData")
        @Json(name = "LevelRecordData")
        val levelRecordData: LevelRecordData? = null
) : Response(), Parcelable
