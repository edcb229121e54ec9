/*
 * Moshi reads the OData context and the IsSuccessful flag into this Response; a missing flag
 * leaves isSuccessful null, which is not the same as false.
 */
package com.rsa.archer.mobile.data.model.response.taskdetail

import com.rsa.archer.mobile.data.model.Response
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentSaveResponse(
        @Json(name = "@odata.context")
        val odatacontext: String? = null,

        @Json(name = "IsSuccessful")
        val isSuccessful: Boolean? = null
) : Response()
