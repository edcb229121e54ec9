/*
 * Wraps the sign-in HTTP calls (password login, identity-provider listing, single sign-on start,
 * token exchange and metadata fetch) so that each returns a LiveData at once and fills it when the
 * asynchronous call finishes. Every public method builds a fresh MutableLiveData, enqueues one
 * call on the client obtained from RetrofitClient, and hands that LiveData to a nested callback,
 * which is the only writer of its value. The callbacks share one rule: status 200 or 204 publishes
 * the parsed body, any other status publishes an empty response object carrying the raw code and
 * error text, and a transport failure publishes one carrying the Throwable.
 */
package app.data.repository

import androidx.lifecycle.MutableLiveData
import app.api.RetrofitClient
import com.rsa.archer.mobile.data.model.request.LoginRequest
import com.rsa.archer.mobile.data.model.request.SSOLoginExchangeRequest
import com.rsa.archer.mobile.data.model.request.SSOLoginRequest
import com.rsa.archer.mobile.data.model.response.IDPListResponse
import com.rsa.archer.mobile.data.model.response.LoginResponse
import com.rsa.archer.mobile.data.model.response.MetaDataResponse
import com.rsa.archer.mobile.data.model.response.SSOLoginResponse
import retrofit2.Call
import retrofit2.Callback

open class LoginRepository{

    /**
     * Returns before the network call completes, so observers see a LoginResponse only once
     * SsoExchangeCallback sets it. A new LiveData per call keeps the results of overlapping
     * exchanges apart.
     */
    open fun exchangeAuthToken(
        ssoLoginExchangeRequest: SSOLoginExchangeRequest
    ): MutableLiveData<LoginResponse> {
        val mutableLiveData = MutableLiveData<LoginResponse>()
        val archerApi = RetrofitClient.instance.getRetrofitInstance()
        archerApi.exchangeSsoToken(ssoLoginExchangeRequest).enqueue(
            SsoExchangeCallback(
                mutableLiveData
            )
        )
        return mutableLiveData
    }

    /**
     * The instance name travels in the body as "Instance"; the first argument is the API version
     * header.
     */
    open fun getIdpProviders(instanceName : String): MutableLiveData<IDPListResponse> {
        val mutableLiveData = MutableLiveData<IDPListResponse>()
        val archerApi = RetrofitClient.instance.getRetrofitInstance()
        val body : HashMap <String, String> = hashMapOf()
        body["Instance"] = instanceName
        archerApi.getIdpList(1.1,body).enqueue(
            IdpProvidersCallback(
                mutableLiveData
            )
        )
        return mutableLiveData
    }

    open fun login(
        loginRequest: LoginRequest
    ): MutableLiveData<LoginResponse> {
        val mutableLiveData = MutableLiveData<LoginResponse>()
        val archerApi = RetrofitClient.instance.getRetrofitInstance()
        archerApi.login(loginRequest).enqueue(
            LoginCallback(
                mutableLiveData
            )
        )
        return mutableLiveData
    }

    /**
     * Yields an SSOLoginResponse, not a LoginResponse; the LoginResponse for single sign-on comes
     * from exchangeAuthToken.
     */
    open fun loginSso(
        ssoLoginRequest: SSOLoginRequest
    ): MutableLiveData<SSOLoginResponse> {
        val mutableLiveData = MutableLiveData<SSOLoginResponse>()
        val archerApi = RetrofitClient.instance.getRetrofitInstance()
        archerApi.initiateSsoSignIn(ssoLoginRequest).enqueue(
            SsoLoginCallback(
                mutableLiveData
            )
        )
        return mutableLiveData
    }

    /**
     * The token is placed after a fixed session-id prefix to form the single header argument. A
     * null token is rendered as the literal text null rather than being left out.
     */
    open fun getMetadata(token: String?): MutableLiveData<MetaDataResponse> {
        val mutableLiveData = MutableLiveData<MetaDataResponse>()
        val archerApi = RetrofitClient.instance.getRetrofitInstance()
        archerApi.getMetadata("Archer session-id=$token").enqueue(
            MetadataCallback(
                mutableLiveData
            )
        )
        return mutableLiveData
    }

    /**
     * Writes one value into result per call: the success body, a status-bearing error object, or a
     * failure object.
     */
    class SsoExchangeCallback constructor(private val result:
                                                                                                   MutableLiveData<LoginResponse>) : Callback<LoginResponse> {
        override fun onResponse(call: Call<LoginResponse>, response: retrofit2.Response<LoginResponse>) {
            // Only 200 and 204 count as success, so another 2xx such as 201 takes the error
            // branch. For a 204 Retrofit gives a null body, so observers can receive null here.
            if (!(response.raw().code == 200 || response.raw().code == 204)) {
                val errorResponse = LoginResponse()
                // string() consumes the error body stream, so it is read once here and kept as
                // text; a missing error body leaves errorBody null.
                errorResponse.errorBody = response.errorBody()?.string()
                errorResponse.code = response.raw().code
                // setValue must run on the main thread, so this depends on Retrofit delivering its
                // callbacks there.
                result.setValue(errorResponse)
            } else {
                result.setValue(response.body())
            }
        }

        override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
            val response = LoginResponse()
            response.httpError = t
            // A transport failure has no HTTP status, so 500 is set to let observers that check
            // only code treat it as an error.
            response.code = 500
            result.setValue(response)
        }
    }

    class IdpProvidersCallback constructor(private val result:
                                                                                                   MutableLiveData<IDPListResponse>) : Callback<IDPListResponse> {
        override fun onResponse(call: Call<IDPListResponse>, response: retrofit2.Response<IDPListResponse>) {
            if (!(response.raw().code == 200 || response.raw().code == 204)) {
                val errorResponse = IDPListResponse()
                errorResponse.errorBody = response.errorBody()?.string()
                errorResponse.code = response.raw().code
                result.setValue(errorResponse)
            } else {
                result.setValue(response.body())
            }
        }

        /**
         * Unlike the login callbacks, this sets no code, so observers must inspect httpError to
         * detect a transport failure.
         */
        override fun onFailure(call: Call<IDPListResponse>, t: Throwable) {
            val response = IDPListResponse()
            response.httpError = t
            result.setValue(response)
        }
    }

    /**
     * Handles statuses the same way as SsoExchangeCallback, including the 500 code on transport
     * failure.
     */
    class LoginCallback constructor(private val result: MutableLiveData<LoginResponse>) : Callback<LoginResponse> {
        override fun onResponse(call: Call<LoginResponse>, response: retrofit2.Response<LoginResponse>) {
            if (!(response.raw().code == 200 || response.raw().code == 204)) {
                val errorResponse = LoginResponse()
                errorResponse.errorBody = response.errorBody()?.string()
                errorResponse.code = response.raw().code
                result.setValue(errorResponse)
            } else {
                result.setValue(response.body())
            }
        }

        override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
            val response = LoginResponse()
            response.httpError = t
            response.code = 500
            result.setValue(response)
        }
    }

    class SsoLoginCallback constructor(private val result: MutableLiveData<SSOLoginResponse>) : Callback<SSOLoginResponse> {
        override fun onResponse(call: Call<SSOLoginResponse>, response: retrofit2.Response<SSOLoginResponse>) {
            if (!(response.raw().code == 200 || response.raw().code == 204)) {
                val errorResponse = SSOLoginResponse()
                errorResponse.errorBody = response.errorBody()?.string()
                errorResponse.code = response.raw().code
                result.setValue(errorResponse)
            } else {
                result.setValue(response.body())
            }
        }

        /**
         * As with the identity-provider callback, only httpError marks this failure.
         */
        override fun onFailure(call: Call<SSOLoginResponse>, t: Throwable) {
            val response = SSOLoginResponse()
            response.httpError = t
            result.setValue(response)
        }
    }

    /**
     * Errors here carry the status of the metadata request, for example 401 for a rejected session
     * token.
     */
    class MetadataCallback constructor(private val result: MutableLiveData<MetaDataResponse>): Callback<MetaDataResponse> {
        override fun onResponse(call: Call<MetaDataResponse>, response: retrofit2.Response<MetaDataResponse>) {
            if (!(response.raw().code == 200 || response.raw().code == 204)) {
                val errorResponse = MetaDataResponse()
                errorResponse.errorBody = response.errorBody()?.string()
                errorResponse.code = response.raw().code
                result.setValue(errorResponse)
            } else {
                result.setValue(response.body())
            }
        }

        override fun onFailure(call: Call<MetaDataResponse>, t: Throwable) {
            val response = MetaDataResponse()
            response.httpError = t
            result.setValue(response)
        }
    }

}
