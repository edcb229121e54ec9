package app.data.repository;

import app.api.RetrofitClient;
import app.constants2.Participant;
import app.constants2.UploadRequestUtility;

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

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;

/*
 * Repository that loads and saves task detail data.
 */
@Metadata(bv = {1, 0, 3},
        d1 = {"\0\u0086\u0001\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\t\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000b\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0002\b\u0016\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\t\u001a\u00020\nH\u0016J\u001e\u0010\u000b\u001a\b\u0012\u0004\u0012\u00020\r0\f2\u0006\u0010\u000e\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00020\u0011H\u0016J\u001e\u0010\u0012\u001a\b\u0012\u0004\u0012\u00020\u00130\f2\u0006\u0010\u000e\u001a\u00020\u000f2\u0006\u0010\u0014\u001a\u00020\u0011H\u0016J.\u0010\u0015\u001a\b\u0012\u0004\u0012\u00020\u00160\f2\u0006\u0010\u000e\u001a\u00020\u000f2\u0006\u0010\u0017\u001a\u00020\u00182\u0006\u0010\u0019\u001a\u00020\u000f2\u0006\u0010\u001a\u001a\u00020\u000fH\u0016J\u001e\u0010\u001b\u001a\b\u0012\u0004\u0012\u00020\u001c0\f2\u0006\u0010\u000e\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00020\u0011H\u0016JE\u0010\u001d\u001a\b\u0012\u0004\u0012\u00020\u00160\f2\u0006\u0010\u000e\u001a\u00020\u000f2\u0006\u0010\u001e\u001a\u00020\u00112\u0006\u0010\u0010\u001a\u00020\u00112\u0006\u0010\u0019\u001a\u00020\u000f2\u0006\u0010\u001a\u001a\u00020\u000f2\b\u0010\u001f\u001a\u0004\u0018\u00010 H\u0016\u00a2\u0006\u0002\u0010!J\u001e\u0010\"\u001a\b\u0012\u0004\u0012\u00020\u00160\f2\u0006\u0010\u000e\u001a\u00020\u000f2\u0006\u0010#\u001a\u00020\u0011H\u0016J\u001e\u0010$\u001a\b\u0012\u0004\u0012\u00020\r0\f2\u0006\u0010\u000e\u001a\u00020\u000f2\u0006\u0010%\u001a\u00020&H\u0016J\u001e\u0010'\u001a\b\u0012\u0004\u0012\u00020(0\f2\u0006\u0010\u000e\u001a\u00020\u000f2\u0006\u0010)\u001a\u00020*H\u0016JB\u0010+\u001a\b\u0012\u0004\u0012\u00020\u00060\f2\u0006\u0010,\u001a\u00020\u000f2\u0006\u0010-\u001a\u00020.2\b\u0010/\u001a\u0004\u0018\u00010\u000f2\b\u00100\u001a\u0004\u0018\u00010\u000f2\u0006\u00101\u001a\u0002022\u0006\u00103\u001a\u00020\u000fH\u0016R.\u0010\u0003\u001a\"\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00060\u0005\u0018\u00010\u0004j\u0010\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00060\u0005\u0018\u0001`\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0016\u0010\b\u001a\n\u0012\u0004\u0012\u00020\u0006\u0018\u00010\u0005X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u00064"},
        d2 = {"Lcom/rsa/archer/mobile/data/TaskDetailRepository;",
                "", "()V", "listOfRequestBody", "Ljava/util/ArrayList;", "Lretrofit2/Call;",
                "Lcom/rsa/archer/mobile/data/model/response/taskdetail/UploadAttachmentResponse;",
                "Lkotlin/collections/ArrayList;", "requestBody", "cancelAttachment", "", "getActionWorkflowList",
                "Landroidx/lifecycle/MutableLiveData;", "Lcom/rsa/archer/mobile/data/model/response/WorkflowActionResponse;",
                "token", "", "contentId", "", "getAttachment",
                "Lcom/rsa/archer/mobile/data/model/response/taskdetail/ListFieldValue;", "attachmentId",
                "getContentReferenceList", "Lcom/rsa/archer/mobile/data/model/response/CommonDialogListResponse;",
                "postJsonObject", "Lcom/google/gson/JsonObject;", "searchString", "pageNumber", "getRecordDetail",
                "Lcom/rsa/archer/mobile/data/model/response/taskdetail/TaskDetailResponse;", "getUserGroupList", "fieldId",
                "isUserGroup", "",
                "(Ljava/lang/String;JJLjava/lang/String;Ljava/lang/String;Ljava/lang/Boolean;)Landroidx/lifecycle/MutableLiveData;",
                "getValueList", "valueListId", "postQueueWorkflowAction", "taskActionRequest",
                "Lcom/rsa/archer/mobile/data/model/request/TaskActionRequest;", "saveRecordContent",
                "Lcom/rsa/archer/mobile/data/model/response/taskdetail/ContentSaveResponse;", "recordContent",
                "Lcom/rsa/archer/mobile/data/model/response/taskdetail/RecordContentRequest;", "uploadAttachment",
                "sessionToken", "mfieldId", "", "path", "name", "body", "Lcom/rsa/archer/mobile/util/UploadRequestUtility;",
                "extension", "ArcherMobile_productionRelease"}, k = 1, mv = {1, 1, 16})
public class TaskDetailRepository {
    /**
     * list that hold upload attachment api call
     */
    public ArrayList<Call<UploadAttachmentResponse>> listOfRequestBody = new ArrayList<>();
    /**
     * latest upload attachment api call
     */
    public Call<UploadAttachmentResponse> requestBody;

    /**
     * this method return task action workflow list
     */
    public MutableLiveData<WorkflowActionResponse> getActionWorkflowList(String token, long contentId)
    {
        if (token == null) {
            Intrinsics.checkNotNullParameter(token, "token");
            throw null;
        }
        // Create MutableLiveData which will be used to update whenever there is
        // change in any data. and new call is created
        MutableLiveData<WorkflowActionResponse> result = new MutableLiveData<>();
        RetrofitClient.Companion.getRetrofitInstance().getTaskService().getActionWorkflowList("Archer session-id=" + token, contentId).enqueue(new WorkflowActionCallback(result));
        // return MutableLiveData result object
        return result;
    }

    public MutableLiveData uploadAttachment(String sessionToken, int mfieldId, String fileName, UploadRequestUtility body, String extension)
    {
        if (sessionToken == null) {
            Intrinsics.checkNotNullParameter(sessionToken, "sessionToken");
            throw null;
        }
        if (body == null) {
            Intrinsics.checkNotNullParameter(body, "body");
            throw null;
        }
        if (extension == null) {
            Intrinsics.checkNotNullParameter(extension, "extension");
            throw null;
        }
        MutableLiveData result = new MutableLiveData<>();

        MultipartBody.Part docPart = MultipartBody.Part.Companion.createFormData("AttachmentBytes", fileName, body);
        String docData = extension;
        RequestBody docBody = RequestBody.Companion.create(docData, MediaType.Companion.parse("multipart/form-data"));

        requestBody = RetrofitClient.Companion.getRetrofitInstance().getUploadService().uploadAttachment(docPart, docBody, mfieldId);
        if (listOfRequestBody != null) {
            if (requestBody == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            listOfRequestBody.add(requestBody);
        }
        // enqueue the upload request
        if (requestBody != null) {
            requestBody.enqueue(new AttachmentUploadCallback(result));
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
        RetrofitClient.Companion.getRetrofitInstance().getTaskService().getAttachment("Archer session-id=" + token, attachmentId)
                .enqueue(new ListFieldValueCallback(result));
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
        RetrofitClient.Companion.getRetrofitInstance().getTaskService().getRecordDetail("Archer session-id=" + token, contentId)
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
        RetrofitClient.Companion.getRetrofitInstance().getTaskService().getValueList("Archer session-id=" + token, valueListId)
                .enqueue(new ContentReferenceListCallback(result));
        return result;
    }

    /**
     * search content reference values
     */
    public MutableLiveData<CommonDialogListResponse> getContentReferenceList(String token, JsonObject postJsonObject, String searchString,
            String pageNumber) {
        if (token == null) {
            Intrinsics.checkNotNullParameter(token, "token");
            throw null;
        }
        if (postJsonObject == null) {
            Intrinsics.checkNotNullParameter(postJsonObject, "postJsonObject");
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
        // case-insensitive filter on the value text; quotes are doubled inside the filter literal
        RetrofitClient.Companion.getRetrofitInstance().getContentSearchService()
                .getContentReferenceList("Archer session-id=" + token, postJsonObject,
                        "contains(tolower(Value),tolower('" + searchString.replace("'", "''") + "'))", pageNumber, pageSize, "true", "value")
                .enqueue(new PostJsonSearchCallback(result));
        return result;
    }

    /**
     * search users or groups of a field
     */
    public MutableLiveData<CommonDialogListResponse> getUserGroupList(String token, long contentId, long fieldId, String searchString,
            String pageNumber, Boolean isUserGroup) {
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
        if (isUserGroup != null && Intrinsics.areEqual(isUserGroup, false)) {
            call = RetrofitClient.Companion.getRetrofitInstance().getTaskService()
                    .getUserList("Archer session-id=" + token, contentId, fieldId,
                            "contains(tolower(Value),tolower('" + searchString.replace("'", "''") + "'))", pageNumber, pageSize, "true", "value");

            callback = new UserGroupSearchCallback(result);
        }
        else
        {
            call = RetrofitClient.Companion.getRetrofitInstance().getTaskService()
                    .getUserGroupList("Archer session-id=" + token, contentId, fieldId,
                            "contains(tolower(Value),tolower('" + searchString.replace("'", "''") + "'))", pageNumber, pageSize, "true", "value");
            callback = new UserGroupListCallback(result);
        }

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
        RetrofitClient.Companion.getRetrofitInstance().getTaskService().saveRecordContent("Archer session-id=" + token, recordContent)
                .enqueue(new ContentSaveCallback(result));
        return result;
    }

}
