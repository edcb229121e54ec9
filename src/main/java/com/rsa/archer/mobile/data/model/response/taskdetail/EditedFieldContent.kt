package com.rsa.archer.mobile.data.model.response.taskdetail

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An edited field, as sent to the server.
 */
@JsonClass(generateAdapter = true)
data class EditedFieldContent(
        @Json(name = "Type")
        var type: String? = null,

        @Json(name = "FieldId")
        var fieldId: Long? = null,

        @Json(name = "FieldValues")
        var fieldValues: List<EditedFieldValue>? = null
)
