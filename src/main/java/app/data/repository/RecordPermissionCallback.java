/*
 * Posts the outcome of a paged record-permission search into result. Transport failures, and any
 * status other than 200 or 204, become a fresh CommonDialogListResponse that holds the error; for
 * 200 and 204 the parsed body is posted as is.
 */
package app.data.repository;

import com.rsa.archer.mobile.data.model.response.CommonDialogListResponse;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import app.api.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Feeds every outcome of a record permission search into result; used when isRecordPermission is null or true.
 */
public final class RecordPermissionCallback implements Callback<CommonDialogListResponse> {
    public final MutableLiveData result;

    @Override
    public void onFailure(Call<CommonDialogListResponse> call, Throwable t) {
        if (call == null) {
            Intrinsics.checkNotNullParameter(call, "call");
            throw null;
        }

        if (t == null) {
            Intrinsics.checkNotNullParameter(t, "t");
            throw null;
        }

        // setValue replaces whatever result held and must run on the main thread, so this relies
        // on the callback being delivered there.
        CommonDialogListResponse response = new CommonDialogListResponse();
        response.setHttpError(t);
        this.result.setValue(response);
    }

    @Override
    public void onResponse(Call<CommonDialogListResponse> call, Response<CommonDialogListResponse> response) {
        if (call == null) {
            Intrinsics.checkNotNullParameter(call, "call");
            throw null;
        }

        if (response == null) {
            Intrinsics.checkNotNullParameter(response, "response");
            throw null;
        }

        // Both 200 and 204 take the else branch; Retrofit gives a null body for 204, so an empty
        // search reaches observers as null rather than as an error object. A 500, for example,
        // posts an object with code 500.
        if (response.raw().code() != 200 && response.raw().code() != 204) {
            CommonDialogListResponse errorResponse = new CommonDialogListResponse();
            errorResponse.setErrorBody(RetrofitClient.errorBodyText(response));
            errorResponse.setCode(response.raw().code());
            this.result.setValue(errorResponse);
        } else {
            this.result.setValue(response.body());
        }

    }

    public RecordPermissionCallback(MutableLiveData result) {
        this.result = result;
    }
}
