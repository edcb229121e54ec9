/*
 * A Retrofit callback for the content-unlock call that shuts down the owning UnlockRecordService
 * once the call finishes.
 */
package app.service;

import com.rsa.archer.mobile.data.model.response.ContentLockResponse;
import com.rsa.archer.mobile.service.UnlockRecordService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for the unlock record api
 */
public final class UnlockRecordCallback implements Callback<ContentLockResponse> {

    public final UnlockRecordService service;

    public UnlockRecordCallback(UnlockRecordService service) {
        this.service = service;
    }

    /**
     * The response is not inspected, so success, an HTTP error status and a network failure in
     * onFailure all end the same way: stopForeground(true) removes the notification, then stopSelf
     * stops the service.
     */
    @Override
    public void onResponse(Call<ContentLockResponse> call, Response<ContentLockResponse> response) {
        service.stopForeground(true);
        service.stopSelf();
    }

    @Override
    public void onFailure(Call<ContentLockResponse> call, Throwable t) {
        service.stopForeground(true);
        service.stopSelf();
    }
}
