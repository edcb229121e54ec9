/*
 * Backs the record detail screen by passing each request to TaskDetailRepository together with the
 * current session id from AppState, and by returning the repository's LiveData for the caller to
 * observe. It loads the record, value lists, attachments, user/group lists, content references and
 * workflow actions, and it also runs attachment uploads and saves. validateRecord walks the
 * record's sections through validateSection. That step writes an error message and flag onto each
 * failing required field, then publishes a RecordDetailFormState through formState. For saving,
 * buildRecordContentRequest gathers only the fields marked as edited and attaches the chosen
 * workflow action. loadTaskDetail is the only call that changes selectedRecordId.
 */
package app.login.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;

import app.constants2.FieldType;
import app.constants2.ProgressRequestBody;
import com.google.gson.JsonObject;

import com.rsa.archer.mobile.R;
import com.rsa.archer.mobile.data.model.RecordDetailFormState;
import com.rsa.archer.mobile.data.model.UpdateState;
import com.rsa.archer.mobile.data.model.request.WorkFlowQueueAction;
import com.rsa.archer.mobile.data.model.response.CommonDialogListResponse;
import com.rsa.archer.mobile.data.model.response.WorkflowActionResponse;
import com.rsa.archer.mobile.data.model.response.taskdetail.ContentSaveResponse;
import com.rsa.archer.mobile.data.model.response.taskdetail.EditedFieldContent;
import com.rsa.archer.mobile.data.model.response.taskdetail.LayoutItem;
import com.rsa.archer.mobile.data.model.response.taskdetail.LevelRecordData;
import com.rsa.archer.mobile.data.model.response.taskdetail.ListFieldValue;
import com.rsa.archer.mobile.data.model.response.taskdetail.EditedFieldValue;
import com.rsa.archer.mobile.data.model.response.taskdetail.RecordContent;
import com.rsa.archer.mobile.data.model.response.taskdetail.RecordContentRequest;
import com.rsa.archer.mobile.data.model.response.taskdetail.Section;
import com.rsa.archer.mobile.data.model.response.taskdetail.TaskDetailResponse;
import com.rsa.archer.mobile.data.model.response.taskdetail.UploadAttachmentResponse;

import app.data.repository.TaskDetailRepository;
import app.constants2.AppState;
import app.util.ActivityUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Perform operations related to Task Detail
 */
public class RecordDetailViewModel extends ViewModel {

    /**
     * Within this class, context is used only to read the mandatory-field message in
     * validateSection.
     */
    public final Context context;
    public final TaskDetailRepository taskDetailRepository;

    /**
     * Holds the id passed to the most recent loadTaskDetail call. It stays 0 until the first load.
     */
    public long selectedRecordId;

    public long getSelectedRecordId() {
        return selectedRecordId;
    }

    /**
     * Written only by validateRecord; formState below is the same object exposed read-only, so its
     * observers receive every value set here.
     */
    public final MutableLiveData<RecordDetailFormState> mutableFormState = new MutableLiveData<>();
    public final LiveData<RecordDetailFormState> formState = mutableFormState;

    public RecordDetailViewModel(Context context, TaskDetailRepository taskDetailRepository) {
        this.context = context;
        this.taskDetailRepository = taskDetailRepository;
        // Both update-state fields point at one object. Nothing in this class sets a value on it.
        mutableUpdateState = new MutableLiveData<>();
        updateState = mutableUpdateState;
    }

    public final LiveData<TaskDetailResponse> loadTaskDetail(long recordId) {
        // The id is stored before the request is made, so getSelectedRecordId reports the new
        // record even while the response is still pending.
        selectedRecordId = recordId;
        return taskDetailRepository.getRecordDetail(AppState.instance.getSessionId(), recordId);
    }

    public final LiveData<CommonDialogListResponse> fetchValuesList(long valuesListId) {
        return taskDetailRepository.getValueList(AppState.instance.getSessionId(), valuesListId);
    }

    public final LiveData<ListFieldValue> fetchAttachment(long attachmentId) {
        return taskDetailRepository.getAttachment(AppState.instance.getSessionId(), attachmentId);
    }

    /**
     * Checks layout items in list order and returns false at the first failure. Required items
     * must hold a value, and attachment items must reach their minimum count. An empty section
     * returns true.
     */
    public final boolean validateSection(Section section) {
        Iterator iterator = section.getLayoutItems().iterator();
        int counter = 0;
        LayoutItem item;
        boolean valid;
        while (iterator.hasNext()) {
            item = (LayoutItem) iterator.next();
            // index overflow guard of the indexed iteration
            if (counter < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
            // counter is used only by the overflow guard above.
            counter++;
            Boolean required = item.getFieldDefinition().isRequired();
            // A null isRequired is treated the same as false, so the item skips the presence
            // check.
            if (required != null && required) {
                Object value;
                // Three kinds of value are checked. Single-value types use fieldValue.getValue.
                // Types that are neither single-value nor single-field-value use the whole list.
                // The remaining types use fieldValue.getFieldValue. A missing fieldValue gives
                // null, which counts as absent.
                if (ActivityUtils.hasSingleValue(item.getFieldDefinition().getType())) {
                    ListFieldValue fieldValue = item.getFieldContent().getFieldValue();
                    value = fieldValue != null ? fieldValue.getValue() : null;
                } else if (!ActivityUtils.hasSingleFieldValue(item.getFieldDefinition().getType())) {
                    value = item.getFieldContent().getListFieldValue();
                } else {
                    ListFieldValue fieldValue = item.getFieldContent().getFieldValue();
                    value = fieldValue != null ? fieldValue.getFieldValue() : null;
                }
                valid = isValuePresent(value);
                if (valid) {
                    // Passing "" and false clears an error left by an earlier run once the field
                    // has been filled in.
                    setFieldError(item, "", false);
                } else {
                    String message = this.context.getString(R.string.field_mandatory);
                    Intrinsics.checkExpressionValueIsNotNull(message, "context.getString(R.string.field_mandatory)");
                    this.setFieldError(item, message, true);
                }

                // Returning here means later items are not visited, so their error flags keep
                // whatever an earlier validation set.
                if (!valid) {
                    return false;
                }
            }
            // Only attachment fields reach the minimum-count check below, whether or not they are
            // required.
            if (!Intrinsics.areEqual(item.getFieldDefinition().getType(), FieldType.ATTACHMENT.label)) {
                continue;
            }

            Integer minAttachmentsAllowed = item.getFieldDefinition().getMinAttachmentsAllowed();
            List<ListFieldValue> listFieldValue = item.getFieldContent().getListFieldValue();
            // If an attachment field has no list at all, minValidation is null and the code below
            // throws a NullPointerException instead of returning false.
            Boolean minValidation = (listFieldValue != null) ?
                    ActivityUtils.isMinimumReached(listFieldValue.size(), minAttachmentsAllowed) : null;
            if (minValidation == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            if (!minValidation) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns false for no value, a blank String or an empty List. Any other value counts as present.
     * For example, "" and " " give false, "a" gives true and an empty list gives false.
     */
    public final <T> boolean isValuePresent(T value) {
        boolean blank = false;
        if (value == null || (value instanceof String
                && ((String) value).trim().length() == 0))
            blank = true;

        boolean emptyList = false;
        // A list counts as present whenever it has an element, even if that element is blank. For
        // example, a list holding just "" returns true.
        if (value instanceof List) {
            if (((List) value).isEmpty()) {
                emptyList = true;
            }
        }
        return !blank && !emptyList;
    }


    /**
     * The third argument drives showError: true displays the message, false hides
     * it.
     */
    public final void setFieldError(LayoutItem item, String message, boolean showError) {
        // The error is stored on the item's own field content, so it stays on the section model
        // that was passed in.
        item.getFieldContent().setErrorMessage(message);
        item.getFieldContent().setShowError(showError);
    }

    /**
     * searchString and pageNumber must not be null, and a null value throws before any request.
     * isRecordPermission is passed through unchecked.
     */
    public final LiveData<CommonDialogListResponse> fetchUserGroupList(long fieldId, long recordId, String searchString, String pageNumber, Boolean isRecordPermission) {
        if (searchString == null) {
            Intrinsics.checkNotNullParameter(searchString, "searchString");
            throw null;
        }
        if (pageNumber == null) {
            Intrinsics.checkNotNullParameter(pageNumber, "pageNumber");
            throw null;
        }
        return this.taskDetailRepository.getUserGroupList(AppState.instance.getSessionId(),
                fieldId, recordId,
                searchString,
                pageNumber, isRecordPermission);
    }

    /**
     * All three arguments are required, and any null one throws before the repository is called.
     * referenceField goes through to the repository as given.
     */
    public final LiveData<CommonDialogListResponse> searchContentReferences(JsonObject referenceField, String searchString, String pageNumber) {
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
        return this.taskDetailRepository.getContentReferenceList(AppState.instance.getSessionId(),
                referenceField, searchString, pageNumber);
    }

    /**
     * Cancels every pending upload call the repository has recorded, then gives the repository a
     * new empty list. It does nothing when the list is null or already empty.
     */
    public final void cancelUploads() {
        TaskDetailRepository repository = this.taskDetailRepository;
        if (repository.uploadCalls != null && repository.uploadCalls.size() != 0) {
            ArrayList<retrofit2.Call<UploadAttachmentResponse>> calls = repository.uploadCalls;
            if (calls == null) {
                Intrinsics.throwNpe();
                throw null;
            } else {
                for (retrofit2.Call<UploadAttachmentResponse> call : calls) call.cancel();
                // The list is replaced after cancelling, so later uploads are tracked apart from
                // the calls that were cancelled.
                repository.uploadCalls = new ArrayList<retrofit2.Call<UploadAttachmentResponse>>();
            }
        }
    }

    public final LiveData<UploadAttachmentResponse> uploadAttachment(Integer fieldId
            , String description
            , String fileName
            , ProgressRequestBody body
            , String attachmentName) {
        // body, attachmentName and the field id are required. A null one throws before the session id
        // is passed on.
        if (body == null) {
            Intrinsics.checkNotNullParameter(body, "body");
            throw null;
        }

        if (attachmentName == null) {
            Intrinsics.checkNotNullParameter(attachmentName, "attachmentName");
            throw null;
        }

        TaskDetailRepository repository = this.taskDetailRepository;
        String sessionId = AppState.instance.getSessionId();
        if (fieldId == null) {
            Intrinsics.throwNpe();
            throw null;
        } else {
            // fieldId is unboxed for this call. fileName is passed through without a check.
            return repository.uploadAttachment(sessionId, fieldId, fileName, body
                    , attachmentName);
        }
    }

    /**
     * Visits sections and their items in order and builds one entry per edited field, holding its
     * id, type and values. A single-value field gives zero or one value from getValue, a
     * single-field-value field gives zero or one from getFieldValue, and any other type gives one
     * value per list element. For example, an edited list field with two selections yields one
     * entry holding two EditedFieldValue objects. An empty section list returns an empty list.
     */
    public final ArrayList<EditedFieldContent> buildFieldContents(List<Section> sections) {
        if (sections == null) {
            Intrinsics.checkNotNullParameter(sections, "sectionList");
            throw null;
        }

        // Holds one EditedFieldContent per edited field; fields that were not edited are left out
        // entirely.
        ArrayList fieldContents = new ArrayList();
        Iterator sectionIterator = sections.iterator();
        while (sectionIterator.hasNext()) {
            Iterator itemIterator = ((Section) sectionIterator.next()).getLayoutItems().iterator();
            while (itemIterator.hasNext()) {
                LayoutItem item = (LayoutItem) itemIterator.next();
                if (item.getFieldDefinition().isFieldEdited()) {
                    String type = item.getFieldDefinition().getType();
                    EditedFieldContent content = new EditedFieldContent(null
                            , null, null);
                    content.setFieldId(item.getFieldId());
                    content.setType(type);

                    ListFieldValue value;
                    ArrayList valueArray;
                    if (ActivityUtils.hasSingleValue(type)) {
                        valueArray = new ArrayList();
                        value = item.getFieldContent().getFieldValue();
                        // A null fieldValue still adds the entry, only with no values, so an
                        // edited field that was cleared is still sent.
                        if (value != null) {
                            Long itemId = value.getItemId();
                            String itemValue = value.getValue();
                            String userGroupType = value.getUserGroupType();
                            valueArray.add(this.createEditedFieldValue(itemId, itemValue,
                                    userGroupType));
                        }
                    } else {
                        List listFields;
                        if (ActivityUtils.hasSingleFieldValue(type)) {
                            valueArray = new ArrayList();
                            value = item.getFieldContent().getFieldValue();
                            if (value != null) {
                                Long itemId = value.getItemId();
                                // This branch takes the text from getFieldValue rather than
                                // getValue. Item id and user/group type are read the same way as
                                // in the single-value branch.
                                String itemValue = value.getFieldValue();
                                String userGroupType = value.getUserGroupType();
                                valueArray.add(this.createEditedFieldValue(itemId, itemValue, userGroupType));
                            }
                        } else {
                            valueArray = new ArrayList();
                            listFields = item.getFieldContent().getListFieldValue();
                            // A null list leaves valueArray empty, and the field is still
                            // included.
                            if (listFields != null) {
                                Iterator listIterator = listFields.iterator();
                                while (listIterator.hasNext()) {
                                    ListFieldValue listValue = (ListFieldValue) listIterator.next();
                                    Long itemId = listValue.getItemId();
                                    String itemValue = listValue.getValue();
                                    String userGroupType = listValue.getUserGroupType();
                                    valueArray.add(this.createEditedFieldValue(itemId, itemValue, userGroupType));
                                }
                            }
                        }
                    }

                    content.setFieldValues(valueArray);
                    fieldContents.add(content);
                }
            }
        }

        return fieldContents;
    }

    /**
     * Wraps one answer in the shape expected by EditedFieldContent.setFieldValues.
     */
    public final EditedFieldValue createEditedFieldValue(Long itemId, String value, String type) {
        // Built with all nulls and then filled, so any argument that is null stays null on the
        // result.
        EditedFieldValue editedFieldValue = new EditedFieldValue(null
                , null, null);
        editedFieldValue.setValue(value);
        editedFieldValue.setItemId(itemId);
        editedFieldValue.setType(type);
        return editedFieldValue;
    }

    /**
     * A null request throws before the repository is called. Otherwise the request goes to the
     * repository with the session id.
     */
    public final LiveData<ContentSaveResponse> saveRecordContent(RecordContentRequest recordContent) {
        if (recordContent == null) {
            Intrinsics.checkNotNullParameter(recordContent, "recordContent");
            throw null;
        } else {
            return this.taskDetailRepository.saveRecordContent(AppState.instance.getSessionId(), recordContent);
        }
    }

    public final LiveData<WorkflowActionResponse> fetchWorkflowActions(long contentId) {
        return this.taskDetailRepository.getActionWorkflowList(AppState.instance.getSessionId(), contentId);
    }

    /**
     * Publishes false as soon as a section fails and skips every later section; otherwise it
     * publishes true. For sections [valid, invalid, valid], the third one is never checked and
     * formState receives false. A null response, level data or section list also publishes true.
     * Because LiveData.setValue is used, this must run on the main thread.
     */
    public final void validateRecord(TaskDetailResponse taskDetailResponse) {
        boolean sectionFailed = false;

        List sections;
        if (taskDetailResponse != null) {
            LevelRecordData levelRecordData = taskDetailResponse.getLevelRecordData();
            if (levelRecordData != null) {
                sections = levelRecordData.getSections();
                if (sections != null) {
                    int index = 0;
                    for (Object element : sections) {
                        // index serves only the overflow guard and is not otherwise read.
                        int nextIndex = index + 1;
                        Section section;
                        if (index < 0) {
                            kotlin.collections.CollectionsKt.throwIndexOverflow();
                            throw null;
                        }

                        section = (Section) element;
                        if (!validateSection(section)) {
                            RecordDetailFormState invalidState = new RecordDetailFormState(false);
                            this.mutableFormState.setValue(invalidState);
                            sectionFailed = true;
                            break;
                        }

                        index = nextIndex;
                    }
                }
            }
        }

        // Each call therefore publishes exactly one state.
        if(!sectionFailed)
            this.mutableFormState.setValue(new RecordDetailFormState(true));
    }

    /**
     * The request is built without validating, so it is up to the caller whether validateRecord
     * runs first. When the response, its level data or its sections are null, the request is
     * returned with no record content, and the workflow action is not attached anywhere.
     */
    public final RecordContentRequest buildRecordContentRequest(TaskDetailResponse taskDetailResponse,
                                                                WorkFlowQueueAction workflowQueueAction) {
        if (workflowQueueAction == null) {
            Intrinsics.checkNotNullParameter(workflowQueueAction, "workflowQueueAction");
            throw null;
        } else {

            RecordContentRequest request = new RecordContentRequest(null);
            LevelRecordData levelRecordData;

            if (taskDetailResponse != null) {
                RecordContent content = new RecordContent(null, null);

                levelRecordData = taskDetailResponse.getLevelRecordData();
                if (levelRecordData != null) {
                    List<Section> sections = levelRecordData.getSections();
                    if (sections != null) {
                        content.setFieldContent(this.buildFieldContents(sections));
                        request.setRecordContent(content);
                    }
                }
            }

            // Reading the content back from the request means the action is set only when content
            // was built above.
            RecordContent recordContent = request.getRecordContent();
            if (recordContent != null) {
                recordContent.setWorkflowAction(workflowQueueAction);
            }

            return request;
        }
    }

    /**
     * Returns the same object as the public formState field.
     */
    public final LiveData<RecordDetailFormState> getFormState() {
        return formState;
    }


    public LiveData<UpdateState> updateState;

    public final LiveData<UpdateState> getUpdateState() {
        return this.updateState;
    }


    public MutableLiveData<UpdateState> mutableUpdateState;

    public final MutableLiveData<UpdateState> getMutableUpdateState() {
        return this.mutableUpdateState;
    }
}
