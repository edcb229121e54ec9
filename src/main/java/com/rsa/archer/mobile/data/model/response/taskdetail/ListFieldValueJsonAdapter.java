package com.rsa.archer.mobile.data.model.response.taskdetail;

import common.util.StringUtils;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import kotlin.Metadata;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Collections;

@Metadata(bv = {1, 0, 3}, d1 = "\0P\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\t\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0010\u0010\u0013\u001a\u00020\u00022\u0006\u0010\u0014\u001a\u00020\u0015H\u0016J\u001a\u0010\u0016\u001a\u00020\u00172\u0006\u0010\u0018\u001a\u00020\u00192\b\u0010\u001a\u001a\u0004\u0018\u00010\u0002H\u0016J\b\u0010\u001b\u001a\u00020\u000fH\u0016R\u0014\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\u00070\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\b\u001a\n\u0012\u0004\u0012\u00020\u0002\u0018\u00010\tX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0014\u0010\n\u001a\b\u0012\u0004\u0012\u00020\u000b0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\f\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\r0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\u000e\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u000f0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0010\u001a\u00020\u0011X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\u0012\u001a\b\u0012\u0004\u0012\u00020\u000f0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u001c", d2 = {"Lcom/rsa/archer/mobile/data/model/response/taskdetail/ListFieldValueJsonAdapter;", "Lcom/squareup/moshi/JsonAdapter;", "Lcom/rsa/archer/mobile/data/model/response/taskdetail/ListFieldValue;", "moshi", "Lcom/squareup/moshi/Moshi;", "(Lcom/squareup/moshi/Moshi;)V", "booleanAdapter", "", "constructorRef", "Ljava/lang/reflect/Constructor;", "intAdapter", "", "nullableLongAdapter", "", "nullableStringAdapter", "", "options", "Lcom/squareup/moshi/JsonReader$Options;", "stringAdapter", "fromJson", "reader", "Lcom/squareup/moshi/JsonReader;", "toJson", "", "writer", "Lcom/squareup/moshi/JsonWriter;", "value", "toString", "ArcherMobile_productionRelease"}, k = 1, mv = {1, 1, 16})
public final class ListFieldValueJsonAdapter extends JsonAdapter<ListFieldValue> {
    public volatile Constructor<ListFieldValue> constructorRef;

    public final JsonReader.Options options;
    public final JsonAdapter<Long> nullableLongAdapter;
    public final JsonAdapter<String> nullableStringAdapter;
    public final JsonAdapter<Boolean> booleanAdapter;
    public final JsonAdapter<Integer> intAdapter;
    public final JsonAdapter<String> stringAdapter;

    public ListFieldValueJsonAdapter(Moshi moshi) {
        JsonReader.Options jsonOptions = JsonReader.Options.of("itemIds", "odatatype", "values", "ItemId", "Value", "Name", "Description", "Size", "Extension", "UserGroupType", "FieldValue", "isChanged", "originalValue", "originalFieldValue", "isSelected", "isUploadComplete", "progressUpdate", "failedAlready", "errorText", "AttachmentContent", "code", "errorBody", "from");
        this.options = jsonOptions;
        JsonAdapter nullableLongAdapter = moshi.adapter(Long.class, Collections.emptySet(), "itemIds");
        this.nullableLongAdapter = nullableLongAdapter;
        JsonAdapter nullableStringAdapter = moshi.adapter(String.class, Collections.emptySet(), "odatatype");
        this.nullableStringAdapter = nullableStringAdapter;
        JsonAdapter booleanAdapter = moshi.adapter(Boolean.TYPE, Collections.emptySet(), "isChanged");
        this.booleanAdapter = booleanAdapter;
        JsonAdapter intAdapter = moshi.adapter(Integer.TYPE, Collections.emptySet(), "isUploadComplete");
        this.intAdapter = intAdapter;
        JsonAdapter stringAdapter = moshi.adapter(String.class, Collections.emptySet(), "from");
        this.stringAdapter = stringAdapter;
    }

    @Override // com.squareup.moshi.JsonAdapter
    public ListFieldValue fromJson(JsonReader reader) {
        try {
            Boolean isChanged = false;
            Boolean isSelected = false;
            Integer isUploadComplete = 0;
            Integer progressUpdate = 0;
            Integer failedAlready = 0;
            reader.beginObject();
            Long itemIds = null;
            String odatatype = null;
            String values = null;
            Long itemId = null;
            String value = null;
            String name = null;
            String description = null;
            Long size = null;
            String extension = null;
            String userGroupType = null;
            String fieldValue = null;
            String originalValue = null;
            String originalFieldValue = null;
            String errorText = null;
            String attachmentContent = null;
            String errorBody = null;
            String from = null;
            // Each cleared bit in mask0 marks a constructor property read from JSON; set bits use the default value.
            int mask0 = -1;
            Integer code = null;
            boolean errorBodySet = false;
            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        itemIds = this.nullableLongAdapter.fromJson(reader);
                        break;
                    case 1:
                        odatatype = this.nullableStringAdapter.fromJson(reader);
                        break;
                    case 2:
                        values = this.nullableStringAdapter.fromJson(reader);
                        break;
                    case 3:
                        itemId = this.nullableLongAdapter.fromJson(reader);
                        mask0 &= (int) 4294967287L;
                        break;
                    case 4:
                        value = this.nullableStringAdapter.fromJson(reader);
                        mask0 &= (int) 4294967279L;
                        break;
                    case 5:
                        name = this.nullableStringAdapter.fromJson(reader);
                        mask0 &= (int) 4294967263L;
                        break;
                    case 6:
                        description = this.nullableStringAdapter.fromJson(reader);
                        mask0 &= (int) 4294967231L;
                        break;
                    case 7:
                        size = this.nullableLongAdapter.fromJson(reader);
                        mask0 &= (int) 4294967167L;
                        break;
                    case 8:
                        extension = this.nullableStringAdapter.fromJson(reader);
                        mask0 &= (int) 4294967039L;
                        break;
                    case 9:
                        userGroupType = this.nullableStringAdapter.fromJson(reader);
                        mask0 &= (int) 4294966783L;
                        break;
                    case 10:
                        fieldValue = this.nullableStringAdapter.fromJson(reader);
                        mask0 &= (int) 4294966271L;
                        break;
                    case 11:
                        Boolean parsedChanged = this.booleanAdapter.fromJson(reader);
                        if (parsedChanged != null) {
                            isChanged = parsedChanged.booleanValue();
                            mask0 &= (int) 4294965247L;
                            break;
                        } else {
                            JsonDataException error = Util.unexpectedNull("isChanged", "isChanged", reader);
                            throw error;
                        }
                    case 12:
                        originalValue = this.nullableStringAdapter.fromJson(reader);
                        mask0 &= (int) 4294963199L;
                        break;
                    case 13:
                        originalFieldValue = this.nullableStringAdapter.fromJson(reader);
                        mask0 &= (int) 4294959103L;
                        break;
                    case 14:
                        Boolean parsedSelected = this.booleanAdapter.fromJson(reader);
                        if (parsedSelected != null) {
                            isSelected = parsedSelected.booleanValue();
                            mask0 &= (int) 4294950911L;
                            break;
                        } else {
                            JsonDataException error = Util.unexpectedNull("isSelected", "isSelected", reader);
                            throw error;
                        }
                    case 15:
                        Integer parsedUploadComplete = this.intAdapter.fromJson(reader);
                        if (parsedUploadComplete != null) {
                            isUploadComplete = Integer.valueOf(parsedUploadComplete.intValue());
                            mask0 &= (int) 4294934527L;
                            break;
                        } else {
                            JsonDataException error = Util.unexpectedNull("isUploadComplete", "isUploadComplete", reader);
                            throw error;
                        }
                    case 16:
                        Integer parsedProgress = this.intAdapter.fromJson(reader);
                        if (parsedProgress != null) {
                            progressUpdate = Integer.valueOf(parsedProgress.intValue());
                            mask0 &= (int) 4294901759L;
                            break;
                        } else {
                            JsonDataException error = Util.unexpectedNull("progressUpdate", "progressUpdate", reader);
                            throw error;
                        }
                    case 17:
                        Integer parsedFailed = this.intAdapter.fromJson(reader);
                        if (parsedFailed != null) {
                            failedAlready = Integer.valueOf(parsedFailed.intValue());
                            mask0 &= (int) 4294836223L;
                            break;
                        } else {
                            JsonDataException error = Util.unexpectedNull("failedAlready", "failedAlready", reader);
                            throw error;
                        }
                    case 18:
                        errorText = this.nullableStringAdapter.fromJson(reader);
                        mask0 &= (int) 4294705151L;
                        break;
                    case 19:
                        attachmentContent = this.nullableStringAdapter.fromJson(reader);
                        mask0 &= (int) 4294443007L;
                        break;
                    case 20:
                        Integer parsedCode = this.intAdapter.fromJson(reader);
                        if (parsedCode != null) {
                            code = Integer.valueOf(parsedCode.intValue());
                            break;
                        } else {
                            JsonDataException error = Util.unexpectedNull("code", "code", reader);
                            throw error;
                        }
                    case 21:
                        errorBody = this.nullableStringAdapter.fromJson(reader);
                        errorBodySet = true;
                        break;
                    case 22:
                        from = this.stringAdapter.fromJson(reader);
                        if (from == null) {
                            JsonDataException error = Util.unexpectedNull("from", "from", reader);
                            throw error;
                        }
                        break;
                }
            }
            reader.endObject();
            Constructor<ListFieldValue> constructor = this.constructorRef;
            if (constructor == null) {
                constructor = ListFieldValue.class.getDeclaredConstructor(Long.class, String.class, String.class, Long.class, String.class, String.class, String.class, Long.class, String.class, String.class, String.class, Boolean.TYPE, String.class, String.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = constructor;
            }
            Object newInstance = constructor.newInstance(itemIds, odatatype, values, itemId, value, name, description, size, extension, userGroupType, fieldValue, isChanged, originalValue, originalFieldValue, isSelected, isUploadComplete, progressUpdate, failedAlready, errorText, attachmentContent, Integer.valueOf(mask0), null);
            ListFieldValue listFieldValue = (ListFieldValue) newInstance;
            // Properties outside the constructor keep their defaults unless present in the JSON.
            listFieldValue.setCode(code != null ? code.intValue() : listFieldValue.getCode());
            listFieldValue.setErrorBody(!errorBodySet ? listFieldValue.getErrorBody() : errorBody);
            listFieldValue.setFrom(from == null ? listFieldValue.getFrom() : from);
            return listFieldValue;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Override // com.squareup.moshi.JsonAdapter
    public void toJson(JsonWriter writer, ListFieldValue listFieldValue) throws IOException {
        if (listFieldValue != null) {
            writer.beginObject();
            writer.name("itemIds");
            this.nullableLongAdapter.toJson(writer, listFieldValue.getItemIds());
            writer.name("odatatype");
            this.nullableStringAdapter.toJson(writer, listFieldValue.getOdatatype());
            writer.name("values");
            this.nullableStringAdapter.toJson(writer, listFieldValue.getValues());
            writer.name("ItemId");
            this.nullableLongAdapter.toJson(writer, listFieldValue.getItemId());
            writer.name("Value");
            this.nullableStringAdapter.toJson(writer, listFieldValue.getValue());
            writer.name("Name");
            this.nullableStringAdapter.toJson(writer, listFieldValue.getName());
            writer.name("Description");
            this.nullableStringAdapter.toJson(writer, listFieldValue.getDescription());
            writer.name("Size");
            this.nullableLongAdapter.toJson(writer, listFieldValue.getSize());
            writer.name("Extension");
            this.nullableStringAdapter.toJson(writer, listFieldValue.getExtension());
            writer.name("UserGroupType");
            this.nullableStringAdapter.toJson(writer, listFieldValue.getUserGroupType());
            writer.name("FieldValue");
            this.nullableStringAdapter.toJson(writer, listFieldValue.getFieldValue());
            writer.name("isChanged");
            this.booleanAdapter.toJson(writer, Boolean.valueOf(listFieldValue.isChanged()));
            writer.name("originalValue");
            this.nullableStringAdapter.toJson(writer, listFieldValue.getOriginalValue());
            writer.name("originalFieldValue");
            this.nullableStringAdapter.toJson(writer, listFieldValue.getOriginalFieldValue());
            writer.name("isSelected");
            this.booleanAdapter.toJson(writer, Boolean.valueOf(listFieldValue.isSelected()));
            writer.name("isUploadComplete");
            this.intAdapter.toJson(writer, Integer.valueOf(listFieldValue.isUploadComplete()));
            writer.name("progressUpdate");
            this.intAdapter.toJson(writer, Integer.valueOf(listFieldValue.getProgressUpdate()));
            writer.name("failedAlready");
            this.intAdapter.toJson(writer, Integer.valueOf(listFieldValue.getFailedAlready()));
            writer.name("errorText");
            this.nullableStringAdapter.toJson(writer, listFieldValue.getErrorText());
            writer.name("AttachmentContent");
            this.nullableStringAdapter.toJson(writer, listFieldValue.getAttachmentContent());
            writer.name("code");
            this.intAdapter.toJson(writer, Integer.valueOf(listFieldValue.getCode()));
            writer.name("errorBody");
            this.nullableStringAdapter.toJson(writer, listFieldValue.getErrorBody());
            writer.name("from");
            this.stringAdapter.toJson(writer, listFieldValue.getFrom());
            writer.endObject();
        } else {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
    }

    @Override
    public String toString() {
        return StringUtils.buildStringWithChar(36, "GeneratedJsonAdapter(", "ListFieldValue", ')', "StringBuilder(capacity).…builderAction).toString()");
    }

    // Rethrows any throwable without declaring it, so checked reflection exceptions pass through unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
