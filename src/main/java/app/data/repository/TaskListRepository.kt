/*
 * Makes the calls that carry a session token, namely logout and fetching the user's tasks, using
 * the same pattern as the login repository. Each method enqueues one asynchronous request and
 * returns a new MutableLiveData that a nested callback fills once. Success means status 200 or
 * 204. Other statuses yield an empty response object with the code and error text, and transport
 * failures yield one that holds only the Throwable.
 */
package app.data.repository

import androidx.lifecycle.MutableLiveData
import app.api.RetrofitClient
import com.rsa.archer.mobile.data.model.response.LogoutResponse
import com.rsa.archer.mobile.data.model.response.TasksListResponse
import retrofit2.Call
import retrofit2.Callback

open class TaskListRepository{

    /**
     * The same token goes both into the session-id header argument and into the request body under
     * SessionToken.
     */
    open fun logout(token: String): MutableLiveData<LogoutResponse> {
        val mutableLiveData = MutableLiveData<LogoutResponse>()
        val archerApi = RetrofitClient.instance.getRetrofitInstance()
        val body : HashMap <String, String> = hashMapOf()
        body["SessionToken"] = token
        archerApi.logout("Archer session-id=$token",body).enqueue(
            LogoutCallback(
                mutableLiveData
            )
        )
        return mutableLiveData
    }

    /**
     * Accepts a null token but still sends the request, with the header text ending in null.
     */
    open fun getTasksList(token: String?): MutableLiveData<TasksListResponse> {
        val mutableLiveData = MutableLiveData<TasksListResponse>()
        val archerApi = RetrofitClient.instance.getRetrofitInstance()
        archerApi.getUserTasks("Archer session-id=$token").enqueue(
            TasksListCallback(
                mutableLiveData
            )
        )
        return mutableLiveData
    }

    class TasksListCallback constructor(private val result:
                                                                                                   MutableLiveData<TasksListResponse>) : Callback<TasksListResponse> {
        override fun onResponse(call: Call<TasksListResponse>, response: retrofit2.Response<TasksListResponse>) {
            // For a 204 the body is null, so observers of the task list must handle a null value
            // as well as an error object.
            if (!(response.raw().code == 200 || response.raw().code == 204)) {
                val errorResponse = TasksListResponse()
                errorResponse.errorBody = response.errorBody()?.string()
                errorResponse.code = response.raw().code
                result.setValue(errorResponse)
            } else {
                result.setValue(response.body())
            }
        }

        /**
         * No code is set on failure, so a transport error is recognized by httpError being
         * non-null.
         */
        override fun onFailure(call: Call<TasksListResponse>, t: Throwable) {
            val response = TasksListResponse()
            response.httpError = t
            result.setValue(response)
        }
    }

    class LogoutCallback constructor(private val result: MutableLiveData<LogoutResponse>) : Callback<LogoutResponse> {
        override fun onResponse(call: Call<LogoutResponse>, response: retrofit2.Response<LogoutResponse>) {
            if (!(response.raw().code == 200 || response.raw().code == 204)) {
                val errorResponse = LogoutResponse()
                errorResponse.errorBody = response.errorBody()?.string()
                errorResponse.code = response.raw().code
                result.setValue(errorResponse)
            } else {
                result.setValue(response.body())
            }
        }

        /**
         * Logout failures follow the same rule: only httpError is filled in.
         */
        override fun onFailure(call: Call<LogoutResponse>, t: Throwable) {
            val response = LogoutResponse()
            response.httpError = t
            result.setValue(response)
        }
    }
}
