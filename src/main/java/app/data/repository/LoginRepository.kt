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

/**
 * Each call starts one asynchronous request and returns a new LiveData. The callback fills it in
 * once: the parsed body on success, or a fresh response object carrying the failure details.
 */
open class LoginRepository{

    companion object {}

    open fun exchangeAuthToken(
        ssoLoginExchangeRequest: SSOLoginExchangeRequest
    ): MutableLiveData<LoginResponse> {
        // A new holder per call keeps one observer's result from reaching observers of another
        // request made through this same repository.
        val mutableLiveData = MutableLiveData<LoginResponse>()
        val retrofitClient = RetrofitClient.instance.getRetrofitInstance()
        retrofitClient.exchangeSsoToken(ssoLoginExchangeRequest).enqueue(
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
        val retrofitClient = RetrofitClient.instance.getRetrofitInstance()
        val headers : HashMap <String, String> = hashMapOf()
        headers["Instance"] = instanceName
        retrofitClient.getIdpList(1.1,headers).enqueue(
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
        val retrofitClient = RetrofitClient.instance.getRetrofitInstance()
        retrofitClient.login(loginRequest).enqueue(
            LoginCallback(
                mutableLiveData
            )
        )
        return mutableLiveData
    }

    open fun loginSso(
        realm: SSOLoginRequest
    ): MutableLiveData<SSOLoginResponse> {
        val mutableLiveData = MutableLiveData<SSOLoginResponse>()
        val retrofitClient = RetrofitClient.instance.getRetrofitInstance()
        retrofitClient.initiateSsoSignIn(realm).enqueue(
            app.data.repository.LoginRepository.SsoLoginCallback(
                mutableLiveData
            )
        )
        return mutableLiveData
    }

    /**
     * The token is interpolated into a fixed prefix string, so a null token is sent as the literal
     * text "null".
     */
    open fun getMetadata(token: String?): MutableLiveData<MetaDataResponse> {
        val mutableLiveData = MutableLiveData<MetaDataResponse>()
        val retrofitClient = RetrofitClient.instance.getRetrofitInstance()
        retrofitClient.getMetadata("Archer session-id=$token").enqueue(
            app.data.repository.LoginRepository.MetadataCallback(
                mutableLiveData
            )
        )
        return mutableLiveData
    }

    /**
     * Shared pattern for every callback below. setValue must run on the Android main thread, so
     * this relies on Retrofit delivering enqueue callbacks there.
     */
    class SsoExchangeCallback constructor(private val listener:
                                                                                                   MutableLiveData<LoginResponse>) : Callback<LoginResponse> {
        override fun onResponse(call: Call<LoginResponse>, response: retrofit2.Response<LoginResponse>) {
            // Only 200 and 204 count as success. Any other status, including other 2xx codes,
            // becomes an error object holding the raw code and the error body text.
            if (!(response.raw().code == 200 || response.raw().code == 204)) {
                val responseSystemResponse = LoginResponse()
                responseSystemResponse.errorBody = response.errorBody()?.string()
                responseSystemResponse.code = response.raw().code
                listener.setValue(responseSystemResponse)
            } else {
                // On success the body is published as is, so a 204 reaches observers through this
                // same branch as a 200.
                listener.setValue(response.body())
            }
        }

        /**
         * A transport failure (no HTTP response at all) is reported as code 500. Observers that
         * branch on code will then treat it like a server error, with the Throwable in httpError.
         */
        override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
            val systemResponse = LoginResponse()
            systemResponse.httpError = t
            systemResponse.code = 500
            listener.setValue(systemResponse)
        }
    }

    class IdpProvidersCallback constructor(private val listener:
                                                                                                   MutableLiveData<IDPListResponse>) : Callback<IDPListResponse> {
        override fun onResponse(call: Call<IDPListResponse>, response: retrofit2.Response<IDPListResponse>) {
            if (!(response.raw().code == 200 || response.raw().code == 204)) {
                val responseSystemResponse = IDPListResponse()
                responseSystemResponse.errorBody = response.errorBody()?.string()
                responseSystemResponse.code = response.raw().code
                listener.setValue(responseSystemResponse)
            } else {
                listener.setValue(response.body())
            }
        }

        /**
         * Here code stays at whatever IDPListResponse() sets by default. Observers must check
         * httpError rather than code to detect a transport failure.
         */
        override fun onFailure(call: Call<IDPListResponse>, t: Throwable) {
            val systemResponse = IDPListResponse()
            systemResponse.httpError = t
            listener.setValue(systemResponse)
        }
    }

    class LoginCallback constructor(private val listener: MutableLiveData<LoginResponse>) : Callback<LoginResponse> {
        override fun onResponse(call: Call<LoginResponse>, response: retrofit2.Response<LoginResponse>) {
            if (!(response.raw().code == 200 || response.raw().code == 204)) {
                val responseSystemResponse = LoginResponse()
                responseSystemResponse.errorBody = response.errorBody()?.string()
                responseSystemResponse.code = response.raw().code
                listener.setValue(responseSystemResponse)
            } else {
                listener.setValue(response.body())
            }
        }

        override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
            val systemResponse = LoginResponse()
            systemResponse.httpError = t
            systemResponse.code = 500
            listener.setValue(systemResponse)
        }
    }

    class SsoLoginCallback constructor(private val listener: MutableLiveData<SSOLoginResponse>) : Callback<SSOLoginResponse> {
        override fun onResponse(call: Call<SSOLoginResponse>, response: retrofit2.Response<SSOLoginResponse>) {
            if (!(response.raw().code == 200 || response.raw().code == 204)) {
                val responseSystemResponse = SSOLoginResponse()
                responseSystemResponse.errorBody = response.errorBody()?.string()
                responseSystemResponse.code = response.raw().code
                listener.setValue(responseSystemResponse)
            } else {
                listener.setValue(response.body())
            }
        }

        override fun onFailure(call: Call<SSOLoginResponse>, t: Throwable) {
            val systemResponse = SSOLoginResponse()
            systemResponse.httpError = t
            listener.setValue(systemResponse)
        }
    }

    class MetadataCallback constructor(private val listener: MutableLiveData<MetaDataResponse>): Callback<MetaDataResponse> {
        override fun onResponse(call: Call<MetaDataResponse>, response: retrofit2.Response<MetaDataResponse>) {
            if (!(response.raw().code == 200 || response.raw().code == 204)) {
                val responseSystemResponse = MetaDataResponse()
                responseSystemResponse.errorBody = response.errorBody()?.string()
                responseSystemResponse.code = response.raw().code
                listener.setValue(responseSystemResponse)
            } else {
                listener.setValue(response.body())
            }
        }

        /**
         * As with the IDP list, only httpError marks a transport failure here. Code is not
         * assigned.
         */
        override fun onFailure(call: Call<MetaDataResponse>, t: Throwable) {
            val systemResponse = MetaDataResponse()
            systemResponse.httpError = t
            listener.setValue(systemResponse)
        }
    }

}
