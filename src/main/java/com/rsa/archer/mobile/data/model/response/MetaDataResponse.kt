package com.rsa.archer.mobile.data.model.response

import com.google.gson.annotations.SerializedName
import com.rsa.archer.mobile.data.model.Response

/**
 * Server version, the oldest app version it accepts, and the attachment types it allows.
 */
data class MetaDataResponse(
        @SerializedName("Version")
        val version: String? = null,

        @SerializedName("MinimumAndroidVersion")
        val minimumAndroidVersion: String? = null,

        @SerializedName("AttachmentExtensions")
        val attachmentExtensions: AttachmentExtensions? = null
) : Response()
