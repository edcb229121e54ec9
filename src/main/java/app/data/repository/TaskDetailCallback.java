/*
 * Publishes the outcome of a record detail request to result: the parsed TaskDetailResponse on
 * HTTP 200, or otherwise a new empty one that carries the failure. Non-200 replies also record the
 * task-detail pending action's name in from, while transport failures carry only the throwable.
 */
package app.data.repository;

import app.constants2.PendingAction;

import com.rsa.archer.mobile.data.model.response.taskdetail.TaskDetailResponse;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import app.api.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TaskDetailCallback implements Callback<TaskDetailResponse> {
    public final MutableLiveData result;

    @Override
    public void onFailure(Call<TaskDetailResponse> call, Throwable t) {
        if (call == null) {
            Intrinsics.checkNotNullParameter(call, "call");
            throw null;
        }

        if (t == null) {
            Intrinsics.checkNotNullParameter(t, "t");
            throw null;
        }

        // The error object starts empty, so observers must check its error fields before reading
        // any record data.
        TaskDetailResponse response = new TaskDetailResponse();
        response.setHttpError(t);
        this.result.setValue(response);
    }

    @Override
    public void onResponse(Call<TaskDetailResponse> call, Response<TaskDetailResponse> response) {
        if (call == null) {
            Intrinsics.checkNotNullParameter(call, "call");
            throw null;
        }

        if (response == null) {
            Intrinsics.checkNotNullParameter(response, "response");
            throw null;
        }

        // Only exactly 200 is success, so a 204 with no content is reported as an error with code
        // 204 and whatever error text the reply gives.
        if (response.raw().code() == 200) {
            this.result.setValue(response.body());
        } else {
            TaskDetailResponse errorResponse = new TaskDetailResponse();
            errorResponse.setErrorBody(RetrofitClient.errorBodyText(response));
            errorResponse.setCode(response.raw().code());
            // Stores the enum constant's name rather than a key field, unlike the save callback.
            errorResponse.setFrom(PendingAction.TASK_DETAIL.name());
            this.result.setValue(errorResponse);
        }

    }

    public TaskDetailCallback(MutableLiveData result) {
        this.result = result;
    }
}
