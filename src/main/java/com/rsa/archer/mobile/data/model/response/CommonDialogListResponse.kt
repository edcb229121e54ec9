package com.rsa.archer.mobile.data.model.response

import com.google.gson.annotations.SerializedName
import com.rsa.archer.mobile.data.model.Response
import com.rsa.archer.mobile.data.model.response.taskdetail.ListFieldValue
import com.squareup.moshi.Json

/**
 * One page of a picker's list (values, users and groups, or referenced records); count is the
 * total number of matches.
 */
data class CommonDialogListResponse(
        @SerializedName("@odata.count")
        @Json(name = "@odata.count")
        val count: Int = 0,

        @SerializedName("value")
        @Json(name = "value")
        val value: List<ListFieldValue>? = null
) : Response()
