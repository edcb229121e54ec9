package com.rsa.archer.mobile.data.model.response.taskdetail

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One value of an edited field, as sent to the server.
 */
@JsonClass(generateAdapter = true)
data class EditedFieldValue(
        @Json(name = "ItemId")
        var itemId: Long? = null,

        @Json(name = "Value")
        var value: String? = null,

        @Json(name = "Type")
        var type: String? = null
)
