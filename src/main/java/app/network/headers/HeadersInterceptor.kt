/*
 * An OkHttp interceptor that copies each of the given headers onto every outgoing request before
 * passing it down the chain.
 */
package app.network.headers

import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response

/** Adds the given headers to every request. */
class HeadersInterceptor(private val headers: Headers) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        // header() replaces any value of the same name already on the request.
        for ((name, value) in headers) builder.header(name, value)
        return chain.proceed(builder.build())
    }
}
