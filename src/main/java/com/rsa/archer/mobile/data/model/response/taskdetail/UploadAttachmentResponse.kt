package com.rsa.archer.mobile.data.model.response.taskdetail

import com.google.gson.annotations.SerializedName
import com.rsa.archer.mobile.data.model.Response

/**
 * id is the server's id of the uploaded file, read as text whether the server sends a number or a
 * string.
 */
data class UploadAttachmentResponse(
        @SerializedName("Id")
        val id: String? = null
) : Response()
