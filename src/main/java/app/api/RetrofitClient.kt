/*
 * Builds Retrofit proxies of ArcherApi against ApiEndpoint.BASE_URL in three forms: Gson with a
 * tuned OkHttp client, Gson with fixed multipart headers added by HeadersInterceptor, and Moshi
 * with the Kotlin reflection adapter. Each call builds a new client and proxy, so nothing is
 * cached between calls. All three hand their callbacks to the shared mainThread executor in the
 * companion.
 */
package app.api

import app.constants2.AppState
import app.network.headers.HeadersInterceptor
import com.google.gson.Gson
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.Headers.Companion.toHeaders
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import android.os.Handler
import android.os.Looper
import java.util.HashMap
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

class RetrofitClient {
    fun getRetrofitInstance(): ArcherApi {
        // Connect, read and write each time out after 30 seconds, and a failed connection is
        // retried.
        val okHttpClient = OkHttpClient()
            .newBuilder()
            .retryOnConnectionFailure(true)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
        return Retrofit.Builder()
            .callbackExecutor(mainThread)
            .baseUrl(ApiEndpoint.BASE_URL.baseUrl)
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .client(okHttpClient)
            .build()
            .create(ArcherApi::class.java)
    }

    fun getRetrofitInstanceForMultipart(): ArcherApi {
        // The headers are fixed when this method runs, so a proxy built before AppState.sessionId
        // changes keeps sending the old id.
        val headersMap = HashMap<String, String>()
        headersMap["Accept"] = "application/json"
        headersMap["Authorization"] = "Archer session-id=" + AppState.sessionId
        headersMap["Content-Type"] = "multipart/form-data"
        val headers = headersMap.toHeaders()
        val okHttpClient = OkHttpClient()
            .newBuilder()
            .retryOnConnectionFailure(true)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(HeadersInterceptor(headers))
            .build()
        return Retrofit.Builder()
            .callbackExecutor(mainThread)
            .baseUrl(ApiEndpoint.BASE_URL.baseUrl)
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .client(okHttpClient)
            .build()
            .create(ArcherApi::class.java)
    }

    fun getRetrofitInstanceMoshiConverter(): ArcherApi {
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        // This proxy sets no client, so Retrofit uses its own default OkHttpClient, without the
        // timeouts or interceptor above.
        return Retrofit.Builder()
            .callbackExecutor(mainThread)
            .baseUrl(ApiEndpoint.BASE_URL.baseUrl)
            .addConverterFactory(MoshiConverterFactory(moshi, true, false, false))
            .build()
            .create(ArcherApi::class.java)
    }

    companion object {
        /**
         * A shared instance, though the public constructor still allows others.
         */
        val instance = RetrofitClient()

        /** Callbacks run on the main thread, as Retrofit does on a phone, also where its platform check fails. */
        private val mainThread = Executor { Handler(Looper.getMainLooper()).post(it) }

        /** The text of a failed call's error body, if it has one. */
        @JvmStatic
        fun errorBodyText(response: retrofit2.Response<*>): String? = response.errorBody()?.string()
    }
}
