package com.rsa.archer.mobile.data.model.response

import com.google.gson.annotations.SerializedName
import com.rsa.archer.mobile.data.model.Response

/**
 * signInUrl is the identity provider's page that the browser opens.
 */
data class SSOLoginResponse(
        @SerializedName("SignInUrl")
        val signInUrl: String? = null
) : Response()
