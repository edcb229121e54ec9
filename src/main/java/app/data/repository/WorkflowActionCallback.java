/*
 * Turns the reply to a workflow action list request into a value on result. Statuses 200 and 204
 * post the parsed body, which is null for 204; any other status posts a new WorkflowActionResponse
 * with the code and error text, and a transport failure posts one with the throwable.
 */
package app.data.repository;

import com.rsa.archer.mobile.data.model.response.WorkflowActionResponse;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import app.api.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class WorkflowActionCallback implements Callback<WorkflowActionResponse> {
    /**
     * Set once in the constructor; the repository returns this same holder to its caller.
     */
    public final MutableLiveData result;

    @Override
    public void onFailure(Call<WorkflowActionResponse> call, Throwable t) {
        if (call == null) {
            Intrinsics.checkNotNullParameter(call, "call");
            throw null;
        }

        if (t == null) {
            Intrinsics.checkNotNullParameter(t, "t");
            throw null;
        }

        WorkflowActionResponse response = new WorkflowActionResponse();
        response.setHttpError(t);
        this.result.setValue(response);
    }

    @Override
    public void onResponse(Call<WorkflowActionResponse> call, Response<WorkflowActionResponse> response) {
        if (call == null) {
            Intrinsics.checkNotNullParameter(call, "call");
            throw null;
        }

        if (response == null) {
            Intrinsics.checkNotNullParameter(response, "response");
            throw null;
        }

        // Unlike the record detail and attachment callbacks, this accepts 204, so an empty action
        // list reaches observers as null rather than as an error.
        if (response.raw().code() == 200 || response.raw().code() == 204) {
            this.result.setValue(response.body());
        } else {
            // A 500 reply, for example, yields code 500 plus the error body text, with no workflow
            // data.
            WorkflowActionResponse errorResponse = new WorkflowActionResponse();
            errorResponse.setErrorBody(RetrofitClient.errorBodyText(response));
            errorResponse.setCode(response.raw().code());
            this.result.setValue(errorResponse);
        }

    }

    public WorkflowActionCallback(MutableLiveData result) {
        this.result = result;
    }
}
