package app.data.repository;

import com.rsa.archer.mobile.data.model.response.WorkflowActionResponse;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import com.rsa.archer.mobile.data.model.Response;

/**
 * Feeds every outcome of a workflow action list call into result, success and failure alike.
 */
public final class WorkflowActionCallback implements Callback<WorkflowActionResponse> {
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

        // Transport failure: no status code exists, so only the throwable is stored.
        WorkflowActionResponse response = new WorkflowActionResponse(null, null, null, null, 15, null);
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

        // 204 counts as success like 200, and its body is passed on unchanged.
        if (response.rawResponse.code == 200 || response.rawResponse.code == 204) {
            this.result.setValue(response.body);
        } else {
            // Any other code yields the error text, or null without an error body, plus the code.
            WorkflowActionResponse errorResponse = new WorkflowActionResponse(null, null, null, null, 15, null);
            errorResponse.setErrorBody(response.errorBody != null ? response.errorBody.string() : null);
            errorResponse.setCode(response.rawResponse.code);
            this.result.setValue(errorResponse);
        }

    }

    public WorkflowActionCallback(MutableLiveData result) {
        this.result = result;
    }
}
