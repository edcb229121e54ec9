/*
 * Attachment extensions and filter type held by MetaDataResponse; each is null when the JSON omits
 * it.
 */
package com.rsa.archer.mobile.data.model.response

import com.google.gson.annotations.SerializedName

data class AttachmentExtensions(
        @SerializedName("Extensions")
        val extensions: List<String>? = null,

        @SerializedName("FileUploadFilterType")
        val fileUploadFilterType: String? = null
)
