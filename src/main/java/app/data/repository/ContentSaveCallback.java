/*
 * Delivers the result of an asynchronous record save into result: the parsed body on HTTP 200, or
 * otherwise a new ContentSaveResponse holding the failure. Error objects from a non-200 reply also
 * get the record-save pending action key in their from field.
 */
package app.data.repository;

import app.constants2.PendingAction;

import com.rsa.archer.mobile.data.model.response.taskdetail.ContentSaveResponse;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import app.api.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ContentSaveCallback implements Callback<ContentSaveResponse> {
    public final MutableLiveData result;

    @Override
    public void onFailure(Call<ContentSaveResponse> call, Throwable t) {
        if (call == null) {
            Intrinsics.checkNotNullParameter(call, "call");
            throw null;
        }

        if (t == null) {
            Intrinsics.checkNotNullParameter(t, "t");
            throw null;
        }

        // A transport failure with no HTTP reply gets only the throwable; this method sets no
        // code, error body or from.
        ContentSaveResponse response = new ContentSaveResponse();
        response.setHttpError(t);
        this.result.setValue(response);
    }

    @Override
    public void onResponse(Call<ContentSaveResponse> call, Response<ContentSaveResponse> response) {
        if (call == null) {
            Intrinsics.checkNotNullParameter(call, "call");
            throw null;
        }

        if (response == null) {
            Intrinsics.checkNotNullParameter(response, "response");
            throw null;
        }

        // Only 200 is success; any other status, including 204, posts an error object.
        if (response.raw().code() == 200) {
            this.result.setValue(response.body());
        } else {
            ContentSaveResponse errorResponse = new ContentSaveResponse();
            errorResponse.setErrorBody(RetrofitClient.errorBodyText(response));
            errorResponse.setCode(response.raw().code());
            // Uses the key field of the constant, whereas the task detail callback stores an enum
            // name, so code that reads from must compare against the matching form.
            errorResponse.setFrom(PendingAction.RECORD_SAVE.key);
            this.result.setValue(errorResponse);
        }

    }

    public ContentSaveCallback(MutableLiveData result) {
        this.result = result;
    }
}
