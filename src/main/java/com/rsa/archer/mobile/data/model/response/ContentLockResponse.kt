/*
 * Wraps the single string value of a content lock reply as a Response.
 */
package com.rsa.archer.mobile.data.model.response

import com.rsa.archer.mobile.data.model.Response

data class ContentLockResponse(val value: String = "") : Response()
