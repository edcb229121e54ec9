/*
 * Retrofit reports the upload's outcome to one of two methods, and each posts one value to the
 * shared LiveData: the parsed body on a 200, or a newly built UploadAttachmentResponse that holds
 * either the transport throwable or the error text and status code.
 */
package app.data.repository;

import com.rsa.archer.mobile.data.model.response.taskdetail.UploadAttachmentResponse;

import androidx.lifecycle.MutableLiveData;

import app.api.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Feeds every outcome of an attachment upload into result; only 200 is success.
 */
public final class AttachmentUploadCallback implements Callback<UploadAttachmentResponse> {
    public final MutableLiveData result;

    @Override
    public void onFailure(Call<UploadAttachmentResponse> call, Throwable t) {
        UploadAttachmentResponse response = new UploadAttachmentResponse();
        response.setHttpError(t);
        this.result.setValue(response);
    }

    @Override
    public void onResponse(Call<UploadAttachmentResponse> call, Response<UploadAttachmentResponse> response) {
        // Only an exact 200 counts, so a 201 or 204 is posted as an error carrying that code.
        if (response.raw().code() == 200) {
            this.result.setValue(response.body());
        } else {
            UploadAttachmentResponse errorResponse = new UploadAttachmentResponse();
            errorResponse.setErrorBody(RetrofitClient.errorBodyText(response));
            errorResponse.setCode(response.raw().code());
            this.result.setValue(errorResponse);
        }
    }

    public AttachmentUploadCallback(MutableLiveData result) {
        this.result = result;
    }
}
