package com.rsa.archer.mobile.data.model

import com.squareup.moshi.JsonClass

/**
 * Base of the server models. code and errorBody describe a failed call, from names the request
 * that made it, and httpError holds a transport failure; the server sends none of them.
 */
@JsonClass(generateAdapter = true)
open class Response {
    var code: Int = 0
    var errorBody: String? = null
    var from: String = ""

    @Transient
    var httpError: Throwable? = null
}
