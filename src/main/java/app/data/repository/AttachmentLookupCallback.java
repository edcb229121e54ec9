/*
 * Turns the outcome of an asynchronous attachment lookup into one value posted to result: the
 * parsed body on HTTP 200, otherwise a placeholder ListFieldValue that carries either the
 * transport error or the status code and error text.
 */
package app.data.repository;

import com.rsa.archer.mobile.data.model.response.taskdetail.ListFieldValue;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import app.api.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AttachmentLookupCallback implements Callback<ListFieldValue> {
    /**
     * Holder supplied by the caller; each outcome below replaces its value.
     */
    public final MutableLiveData result;

    @Override
    public void onFailure(Call<ListFieldValue> call, Throwable t) {
        if (call == null) {
            Intrinsics.checkNotNullParameter(call, "call");
            throw null;
        }

        if (t == null) {
            Intrinsics.checkNotNullParameter(t, "t");
            throw null;
        }

        // There is no server data here, so all three constructor arguments stay null and only the
        // error is filled in.
        ListFieldValue response = new ListFieldValue(null, null, null);
        response.setHttpError(t);
        this.result.setValue(response);
    }

    @Override
    public void onResponse(Call<ListFieldValue> call, Response<ListFieldValue> response) {
        if (call == null) {
            Intrinsics.checkNotNullParameter(call, "call");
            throw null;
        }

        if (response == null) {
            Intrinsics.checkNotNullParameter(response, "response");
            throw null;
        }

        // Only exactly 200 counts as success, so a 204 also goes to the error branch; a 404, for
        // example, posts an object with code 404 and the server's error text.
        if (response.raw().code() == 200) {
            this.result.setValue(response.body());
        } else {
            ListFieldValue errorResponse = new ListFieldValue(null, null, null);
            errorResponse.setErrorBody(RetrofitClient.errorBodyText(response));
            errorResponse.setCode(response.raw().code());
            this.result.setValue(errorResponse);
        }

    }

    public AttachmentLookupCallback(MutableLiveData result) {
        this.result = result;
    }
}
