/*
 * Starts the task detail network requests and hands each caller a fresh MutableLiveData, which one
 * of the callback classes fills when the reply arrives. Each method checks its required arguments,
 * builds a call from the shared RetrofitClient, enqueues it asynchronously and returns the holder
 * at once, before any value is set. Most requests use the Moshi-converting instance; uploads use
 * the multipart instance, and the content reference search uses the plain instance. The upload
 * call fields are the only state kept between calls.
 */
package app.data.repository;

import app.api.RetrofitClient;
import app.constants2.Participant;
import app.constants2.ProgressRequestBody;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;
import com.rsa.archer.mobile.data.model.response.CommonDialogListResponse;
import com.rsa.archer.mobile.data.model.response.WorkflowActionResponse;
import com.rsa.archer.mobile.data.model.response.taskdetail.ContentSaveResponse;
import com.rsa.archer.mobile.data.model.response.taskdetail.ListFieldValue;
import com.rsa.archer.mobile.data.model.response.taskdetail.RecordContentRequest;
import com.rsa.archer.mobile.data.model.response.taskdetail.TaskDetailResponse;
import com.rsa.archer.mobile.data.model.response.taskdetail.UploadAttachmentResponse;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;

/*
 * Repository that loads and saves task detail data.
 */
public class TaskDetailRepository {
    /**
     * list that hold upload attachment api call
     */
    public ArrayList<Call<UploadAttachmentResponse>> uploadCalls = new ArrayList<>();
    /**
     * latest upload attachment api call
     */
    public Call<UploadAttachmentResponse> uploadCall;

    /**
     * this method return task action workflow list
     */
    public MutableLiveData<WorkflowActionResponse> getActionWorkflowList(String token, long contentId)
    {
        // A null token fails at once with an exception naming the parameter, before any request is
        // built; the other methods guard their arguments the same way.
        if (token == null) {
            Intrinsics.checkNotNullParameter(token, "token");
            throw null;
        }
        // Create MutableLiveData which will be used to update whenever there is
        // change in any data. and new call is created
        MutableLiveData<WorkflowActionResponse> result = new MutableLiveData<>();
        // The token is sent after a fixed session-id prefix; WorkflowActionCallback treats both
        // 200 and 204 as success.
        RetrofitClient.Companion.getInstance().getRetrofitInstanceMoshiConverter().getWorkflowAction("Archer session-id=" + token, contentId).enqueue(new WorkflowActionCallback(result));
        // return MutableLiveData result object
        return result;
    }

    /**
     * Uploads one file for fieldId as a multipart request and returns a holder filled by
     * AttachmentUploadCallback. fileName is not checked and goes straight into the form part.
     */
    public MutableLiveData uploadAttachment(String sessionToken, int fieldId, String fileName, ProgressRequestBody body, String attachmentName)
    {
        if (sessionToken == null) {
            Intrinsics.checkNotNullParameter(sessionToken, "sessionToken");
            throw null;
        }
        if (body == null) {
            Intrinsics.checkNotNullParameter(body, "body");
            throw null;
        }
        if (attachmentName == null) {
            Intrinsics.checkNotNullParameter(attachmentName, "attachmentName");
            throw null;
        }
        MutableLiveData result = new MutableLiveData<>();

        // The file bytes go in a part named AttachmentBytes and the attachment name in a separate
        // text part; the endpoint receives both parts plus fieldId.
        MultipartBody.Part filePart = MultipartBody.Part.Companion.createFormData("AttachmentBytes", fileName, body);
        RequestBody attachmentNameBody = RequestBody.Companion.create(attachmentName, MediaType.Companion.parse("multipart/form-data"));

        // uploadCall is overwritten on each upload, so it only points at the latest one, while
        // uploadCalls keeps every upload call made through this repository; nothing here removes
        // entries.
        uploadCall = RetrofitClient.Companion.getInstance().getRetrofitInstanceForMultipart().uploadAttachment(filePart, attachmentNameBody, fieldId);
        if (uploadCalls != null) {
            if (uploadCall == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            uploadCalls.add(uploadCall);
        }
        // enqueue the upload request
        if (uploadCall != null) {
            // The call is added to the list before it is enqueued, so the list already holds it
            // when the reply arrives.
            uploadCall.enqueue(new AttachmentUploadCallback(result));
        }
        return result;
    }

    /**
     * this method return attachment content details
     */
    public MutableLiveData<ListFieldValue> getAttachment(String token, long attachmentId)
    {
        if (token == null) {
            Intrinsics.checkNotNullParameter(token, "token");
            throw null;
        }
        // Create MutableLiveData which will be used to update whenever there is
        // change in any data. and new call is created
        MutableLiveData<ListFieldValue> result = new MutableLiveData<>();
        // Failures and non-200 replies arrive as a ListFieldValue with null fields plus error
        // data, not as a null value.
        RetrofitClient.Companion.getInstance().getRetrofitInstanceMoshiConverter().getAttachment("Archer session-id=" + token, attachmentId)
                .enqueue(new AttachmentLookupCallback(result));
        return result;
    }

    /**
     * get data about records
     */
    public MutableLiveData<TaskDetailResponse> getRecordDetail(String token, long contentId)
    {
        if (token == null) {
            Intrinsics.checkNotNullParameter(token, "token");
            throw null;
        }
        MutableLiveData<TaskDetailResponse> result = new MutableLiveData<>();
        // TaskDetailCallback treats only 200 as success and tags errors with the task-detail name.
        RetrofitClient.Companion.getInstance().getRetrofitInstanceMoshiConverter().getRecordDetails("Archer session-id=" + token, contentId)
                .enqueue(new TaskDetailCallback(result));
        return result;
    }

    /**
     * get values of a value list
     */
    public MutableLiveData<CommonDialogListResponse> getValueList(String token, long valueListId)
    {
        if (token == null) {
            Intrinsics.checkNotNullParameter(token, "token");
            throw null;
        }
        MutableLiveData<CommonDialogListResponse> result = new MutableLiveData<>();
        // ValuesListCallback passes 200 and 204 bodies through, so observers may receive null for
        // an empty list.
        RetrofitClient.Companion.getInstance().getRetrofitInstanceMoshiConverter().getValuesList("Archer session-id=" + token, valueListId)
                .enqueue(new ValuesListCallback(result));
        return result;
    }

    /**
     * search content reference values
     */
    public MutableLiveData<CommonDialogListResponse> getContentReferenceList(String token, JsonObject referenceField, String searchString,
            String pageNumber) {
        if (token == null) {
            Intrinsics.checkNotNullParameter(token, "token");
            throw null;
        }
        if (referenceField == null) {
            Intrinsics.checkNotNullParameter(referenceField, "referenceField");
            throw null;
        }
        if (searchString == null) {
            Intrinsics.checkNotNullParameter(searchString, "searchString");
            throw null;
        }
        if (pageNumber == null) {
            Intrinsics.checkNotNullParameter(pageNumber, "pageNumber");
            throw null;
        }
        MutableLiveData<CommonDialogListResponse> result = new MutableLiveData<>();
        // Page size comes from a shared constant, so only pageNumber changes between requests for
        // the same search.
        String pageSize = Participant.PAGESIZE.value;
        // case-insensitive filter on the value text; quotes are doubled inside the filter literal
        RetrofitClient.Companion.getInstance().getRetrofitInstance()
                .getContentByReferenceField("Archer session-id=" + token, referenceField,
                        "contains(tolower(Value),tolower('" + searchString.replace("'", "''") + "'))", pageNumber, pageSize, "true", "value")
                .enqueue(new ContentReferenceSearchCallback(result));
        return result;
    }

    /**
     * search users or groups of a field
     */
    public MutableLiveData<CommonDialogListResponse> getUserGroupList(String token, long fieldId, long contentId, String searchString,
            String pageNumber, Boolean isRecordPermission) {
        if (token == null) {
            Intrinsics.checkNotNullParameter(token, "token");
            throw null;
        }
        if (searchString == null) {
            Intrinsics.checkNotNullParameter(searchString, "searchString");
            throw null;
        }
        if (pageNumber == null) {
            Intrinsics.checkNotNullParameter(pageNumber, "pageNumber");
            throw null;
        }
        MutableLiveData<CommonDialogListResponse> result = new MutableLiveData<>();
        String pageSize = Participant.PAGESIZE.value;
        Call<CommonDialogListResponse> call;
        Callback<CommonDialogListResponse> callback;
        // Only an explicit false selects the user/group endpoint; null and true both fall to the
        // record-permission endpoint. Both branches send the same filter and paging, e.g.
        // searchString O'Neil becomes contains(tolower(Value),tolower('O''Neil')).
        if (isRecordPermission != null && Intrinsics.areEqual(isRecordPermission, false)) {
            call = RetrofitClient.Companion.getInstance().getRetrofitInstanceMoshiConverter()
                    .getUserGroups("Archer session-id=" + token, fieldId, contentId,
                            "contains(tolower(Value),tolower('" + searchString.replace("'", "''") + "'))", pageNumber, pageSize, "true", "value");

            // This callback posts an explicit null on 204; RecordPermissionCallback posts the
            // body, which Retrofit also leaves null for 204.
            callback = new UserGroupSearchCallback(result);
        }
        else
        {
            call = RetrofitClient.Companion.getInstance().getRetrofitInstanceMoshiConverter()
                    .getRecordPermission("Archer session-id=" + token, fieldId, contentId,
                            "contains(tolower(Value),tolower('" + searchString.replace("'", "''") + "'))", pageNumber, pageSize, "true", "value");
            callback = new RecordPermissionCallback(result);
        }

        // One enqueue serves both branches, so each branch must assign both call and callback.
        call.enqueue(callback);
        return result;

    }

    /**
     * method used to save content
     */
    public MutableLiveData<ContentSaveResponse> saveRecordContent(String token, RecordContentRequest recordContent)
    {
        if (token == null) {
            Intrinsics.checkNotNullParameter(token, "token");
            throw null;
        }
        if (recordContent == null) {
            Intrinsics.checkNotNullParameter(recordContent, "recordContent");
            throw null;
        }
        MutableLiveData<ContentSaveResponse> result = new MutableLiveData<>();
        // The save goes through the queueWorkflowAction endpoint; ContentSaveCallback tags
        // failures with the record-save key.
        RetrofitClient.Companion.getInstance().getRetrofitInstanceMoshiConverter().queueWorkflowAction("Archer session-id=" + token, recordContent)
                .enqueue(new ContentSaveCallback(result));
        return result;
    }

}
