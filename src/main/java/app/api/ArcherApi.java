/*
 * Describes the server's mobile API as a Retrofit interface: Retrofit builds the implementation,
 * and each method returns a Call that is run synchronously or enqueued. Paths have no leading
 * slash, so each resolves relative to the configured base URL. Most methods take a token string
 * that is sent unchanged as the authorization header; the identity-provider, login, SSO and
 * attachment-upload methods take none. Three lookups share the same $-prefixed filter, paging,
 * count and ordering queries.
 */
package app.api;

import com.rsa.archer.mobile.data.model.request.LoginRequest;
import com.rsa.archer.mobile.data.model.request.SSOLoginExchangeRequest;
import com.rsa.archer.mobile.data.model.request.SSOLoginRequest;
import com.rsa.archer.mobile.data.model.response.CommonDialogListResponse;
import com.rsa.archer.mobile.data.model.response.ContentLockResponse;
import com.rsa.archer.mobile.data.model.response.IDPListResponse;
import com.rsa.archer.mobile.data.model.response.LoginResponse;
import com.rsa.archer.mobile.data.model.response.LogoutResponse;
import com.rsa.archer.mobile.data.model.response.MetaDataResponse;
import com.rsa.archer.mobile.data.model.response.SSOLoginResponse;
import com.rsa.archer.mobile.data.model.response.TasksListResponse;
import com.rsa.archer.mobile.data.model.response.WorkflowActionResponse;
import com.rsa.archer.mobile.data.model.response.taskdetail.ContentSaveResponse;
import com.rsa.archer.mobile.data.model.response.taskdetail.ListFieldValue;
import com.rsa.archer.mobile.data.model.response.taskdetail.RecordContentRequest;
import com.rsa.archer.mobile.data.model.response.taskdetail.TaskDetailResponse;
import com.rsa.archer.mobile.data.model.response.taskdetail.UploadAttachmentResponse;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * An api service for the Archer mobile endpoints
 */
public interface ArcherApi {
    /**
     * Sends the API version as a double in a custom header and posts a plain string map as the
     * JSON body, without a token.
     */
    @POST("Mobileapi/SSO/IdpList")
    Call<IDPListResponse> getIdpList(@Header("X-MobileApi-Version") double version,
                                     @Body HashMap<String, String> body);

    /**
     * Password login; its LoginResponse type is the same one returned by the SSO token exchange,
     * so callers can handle both results the same way.
     */
    @POST("Mobileapi/Security/Login")
    Call<LoginResponse> login(@Body LoginRequest loginRequest);

    @POST("Mobileapi/SSO/ExchangeToken")
    Call<LoginResponse> exchangeSsoToken(@Body SSOLoginExchangeRequest exchangeRequest);

    /**
     * Starts SSO sign-in and returns an SSOLoginResponse, a different type from the LoginResponse
     * that the exchange call returns.
     */
    @POST("Mobileapi/SSO/InitiateSignIn")
    Call<SSOLoginResponse> initiateSsoSignIn(@Body SSOLoginRequest ssoLoginRequest);

    /**
     * The token is passed verbatim, so any scheme prefix must already be part of the string.
     */
    @GET("Mobileapi/mobilemetadata/Getmetadata")
    Call<MetaDataResponse> getMetadata(@Header("authorization") String token);

    /**
     * Retrofit URL-encodes the contentId into the parenthesised key, so 42 gives
     * GetWorkflowAction(ContentId=42).
     */
    @GET("Mobileapi/WorkflowAction/GetWorkflowAction(ContentId={ContentId})")
    Call<WorkflowActionResponse> getWorkflowAction(@Header("authorization") String token,
                                                   @Path("ContentId") long contentId);

    @GET("Mobileapi/UserGroup/GetUserGroup(FieldId={FieldId},ContentId={ContentId})")
    Call<CommonDialogListResponse> getUserGroups(@Header("authorization") String token,
                                                 @Path("FieldId") long fieldId,
                                                 @Path("ContentId") long contentId,
                                                 @Query("$filter") String filter,
                                                 @Query("$skip") String skip,
                                                 @Query("$top") String top,
                                                 @Query("$count") String count,
                                                 @Query("$orderby") String orderby);
    /**
     * The reference field goes in as a raw Gson JsonObject body, and the same optional paging
     * queries apply as in the user-group lookup.
     */
    @POST("Mobileapi/ContentReference/GetByReferenceField")
    Call<CommonDialogListResponse> getContentByReferenceField(@Header("authorization") String token,
                                                             @Body JsonObject referenceField,
                                                             @Query("$filter") String filter,
                                                             @Query("$skip") String skip,
                                                             @Query("$top") String top,
                                                             @Query("$count") String count,
                                                             @Query("$orderby") String orderby);

    /**
     * Posts the whole record request and reads the result as a ContentSaveResponse.
     */
    @POST("Mobileapi/WorkflowAction/QueueWorkflowAction")
    Call<ContentSaveResponse> queueWorkflowAction(@Header("authorization") String token,
                                                  @Body RecordContentRequest recordContentRequest);

    /**
     * The body is a map of names to Long content IDs, serialised as a JSON object.
     */
    @POST("Mobileapi/Content/Unlock")
    Call<ContentLockResponse> unlockContent(@Header("authorization") String token,
                                            @Body HashMap<String, Long> contentIds);

    /**
     * Multipart upload with no token parameter; the file part carries its own name and type, while
     * the name and field ID go in as separate parts.
     */
    @Multipart
    @POST("Mobileapi/Attachment/Upload")
    Call<UploadAttachmentResponse> uploadAttachment(@Part MultipartBody.Part file,
                                                    @Part("AttachmentName") RequestBody attachmentName,
                                                    @Part("FieldId") int fieldId);

    @GET("Mobileapi/Task/GetUserTasks")
    Call<TasksListResponse> getUserTasks(@Header("authorization") String token);

    /**
     * Returns a single ListFieldValue for the attachment ID placed in the path key.
     */
    @GET("Mobileapi/Attachment/get(Id={attachmentId})")
    Call<ListFieldValue> getAttachment(@Header("authorization") String token,
                                       @Path("attachmentId") long attachmentId);

    /**
     * Takes the same path keys and optional query set as getUserGroups, but targets the
     * record-permission endpoint.
     */
    @GET("Mobileapi/RecordPermission/GetRecordPermission(FieldId={FieldId},ContentId={ContentId})")
    Call<CommonDialogListResponse> getRecordPermission(@Header("authorization") String token,
                                                 @Path("FieldId") long fieldId,
                                                 @Path("ContentId") long contentId,
                                                 @Query("$filter") String filter,
                                                 @Query("$skip") String skip,
                                                 @Query("$top") String top,
                                                 @Query("$count") String count,
                                                 @Query("$orderby") String orderby);

    /**
     * Sends both the token header and a string-map body.
     */
    @POST("Mobileapi/Security/Logout")
    Call<LogoutResponse> logout(@Header("authorization") String token,
                                @Body HashMap<String, String> body);

    @GET("Mobileapi/ValuesList/GetValuesList(ValuesListId={ValuesListId})")
    Call<CommonDialogListResponse> getValuesList(@Header("authorization") String token,
                                                 @Path("ValuesListId") long valuesListId);

    /**
     * Fetches the full record for one ContentId, read as a TaskDetailResponse.
     */
    @GET("Mobileapi/Content/GetRecordDetails(ContentId={ContentId})")
    Call<TaskDetailResponse> getRecordDetails(@Header("authorization") String token,
                                              @Path("ContentId") long contentId);
}
