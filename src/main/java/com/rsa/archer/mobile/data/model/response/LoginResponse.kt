package com.rsa.archer.mobile.data.model.response

import com.google.gson.annotations.SerializedName
import com.rsa.archer.mobile.data.model.Response

/**
 * The answer to a password login or a single-sign-on code exchange.
 */
data class LoginResponse(
        @SerializedName("SessionToken")
        val sessionToken: String? = null,

        @SerializedName("Locale")
        val locale: String? = null,

        @SerializedName("TimeZoneId")
        val timeZoneId: String? = null,

        @SerializedName("UserId")
        val userId: String? = null
) : Response()
