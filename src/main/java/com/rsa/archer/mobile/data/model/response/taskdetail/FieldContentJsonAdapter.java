/*
 * Maps FieldContent to and from a JSON object with sixteen keys, using Moshi delegate adapters
 * chosen by value type. fromJson reads keys in any order and stores each value in a local. For
 * each key it clears the mask bit equal to the key's option index. It then passes all sixteen
 * values plus the mask to a constructor found by reflection and cached in constructorRef. The five
 * primitive boolean properties reject a JSON null with a JsonDataException, while the others
 * accept null. toJson writes every property back in option order, and unknown input keys are
 * skipped.
 */
package com.rsa.archer.mobile.data.model.response.taskdetail;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

import com.squareup.moshi.Types;

/**
 * Moshi JSON adapter for {@link FieldContent}.
 */
public final class FieldContentJsonAdapter extends JsonAdapter<FieldContent> {

    public final JsonReader.Options options;

    public final JsonAdapter<String> nullableStringAdapter;

    public final JsonAdapter<Integer> nullableIntAdapter;

    /**
     * Used only for ListFieldValue; originalListValue and actionListFieldValue share the separate
     * field below, though both fields are requested for List<ListFieldValue>.
     */
    public final JsonAdapter<List<ListFieldValue>> nullableMutableListOfListFieldValueAdapter;

    public final JsonAdapter<ListFieldValue> nullableListFieldValueAdapter;

    /**
     * Requested for primitive boolean and used for the five properties whose constructor
     * parameters are Boolean.TYPE; isShowError alone goes through the nullable adapter below.
     */
    public final JsonAdapter<Boolean> booleanAdapter;

    public final JsonAdapter<Boolean> nullableBooleanAdapter;

    public final JsonAdapter<List<ListFieldValue>> nullableListOfListFieldValueAdapter;

    /**
     * Filled on the first fromJson call and reused afterwards; volatile so other threads see the
     * stored reference, and a race on the first call only repeats the same lookup.
     */
    public volatile Constructor<FieldContent> constructorRef;

    public FieldContentJsonAdapter(Moshi moshi) {
        JsonReader.Options readerOptions = JsonReader.Options.of(
                "@odata.type", "Type", "FieldId", "ListFieldValue", "FieldValue",
                "LastPublishedUserName", "FirstPublishedUserName", "isFieldModified", "errorMessage", "isShowError", "isShowInformation",
                "isShowActionList", "hasActionBeenPerformed", "conditionSatisfiedOnLoad", "originalListValue", "actionListFieldValue"
        );
        this.options = readerOptions;
        JsonAdapter<String> nullableStringAdapter = moshi.adapter(String.class, Collections.emptySet(), "odatatype");
        this.nullableStringAdapter = nullableStringAdapter;
        JsonAdapter<Integer> nullableIntAdapter = moshi.adapter(Integer.class, Collections.emptySet(), "fieldId");
        this.nullableIntAdapter = nullableIntAdapter;
        // The parameterized type keeps ListFieldValue as the element type at runtime so Moshi can
        // choose the element adapter.
        Type listFieldValueType = Types.newParameterizedType(List.class, new Type[]{ListFieldValue.class});
        JsonAdapter<List<ListFieldValue>> nullableMutableListOfListFieldValueAdapter = moshi.adapter(listFieldValueType, Collections.emptySet(), "listFieldValue");
        this.nullableMutableListOfListFieldValueAdapter = nullableMutableListOfListFieldValueAdapter;
        JsonAdapter<ListFieldValue> nullableListFieldValueAdapter = moshi.adapter(ListFieldValue.class, Collections.emptySet(), "fieldValue");
        this.nullableListFieldValueAdapter = nullableListFieldValueAdapter;
        JsonAdapter<Boolean> booleanAdapter = moshi.adapter(Boolean.TYPE, Collections.emptySet(), "isFieldModified");
        this.booleanAdapter = booleanAdapter;
        JsonAdapter<Boolean> nullableBooleanAdapter = moshi.adapter(Boolean.class, Collections.emptySet(), "isShowError");
        this.nullableBooleanAdapter = nullableBooleanAdapter;
        JsonAdapter<List<ListFieldValue>> nullableListOfListFieldValueAdapter = moshi.adapter(Types.newParameterizedType(List.class, new Type[]{ListFieldValue.class}), Collections.emptySet(), "originalListValue");
        this.nullableListOfListFieldValueAdapter = nullableListOfListFieldValueAdapter;
    }

    @Override
    public FieldContent fromJson(JsonReader reader) {
        try {
            // These start as false rather than null because their constructor parameters are
            // primitive boolean and reflection cannot unbox null into one; when a key is absent
            // its mask bit stays set, so this value is only a placeholder.
            Boolean isFieldModified = false;
            Boolean isShowInformation = false;
            Boolean isShowActionList = false;
            Boolean hasActionBeenPerformed = false;
            Boolean conditionSatisfiedOnLoad = false;
            // Each property that is read clears its bit; the synthetic constructor applies defaults for bits still set
            int mask = -1;
            reader.beginObject();
            String odatatype = null;
            String type = null;
            Integer fieldId = null;
            List<ListFieldValue> listFieldValue = null;
            ListFieldValue fieldValue = null;
            String lastPublishedUserName = null;
            String firstPublishedUserName = null;
            String errorMessage = null;
            // isShowError is a nullable Boolean, so a JSON null is passed through unchanged and
            // never rejected.
            Boolean isShowError = null;
            List<ListFieldValue> originalListValue = null;
            List<ListFieldValue> actionListFieldValue = null;
            // The loop runs until the closing brace; duplicate keys are not detected, so a key
            // that appears twice keeps its last value.
            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    // An unknown key and its whole value, including nested objects or arrays, are
                    // skipped so the loop resumes at the next key.
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        odatatype = this.nullableStringAdapter.fromJson(reader);
                        // 0xfffffffe is ~1 and clears bit 0; if the input holds only Type and
                        // FieldId, the mask ends as 0xfffffff9, leaving bit 0 and bits 3 to 15
                        // set, so those fourteen properties take defaults.
                        mask &= 0xfffffffe;
                        break;
                    case 1:
                        type = this.nullableStringAdapter.fromJson(reader);
                        mask &= 0xfffffffd;
                        break;
                    case 2:
                        fieldId = this.nullableIntAdapter.fromJson(reader);
                        mask &= 0xfffffffb;
                        break;
                    case 3:
                        listFieldValue = this.nullableMutableListOfListFieldValueAdapter.fromJson(reader);
                        mask &= 0xfffffff7;
                        break;
                    case 4:
                        fieldValue = this.nullableListFieldValueAdapter.fromJson(reader);
                        mask &= 0xffffffef;
                        break;
                    case 5:
                        lastPublishedUserName = this.nullableStringAdapter.fromJson(reader);
                        mask &= 0xffffffdf;
                        break;
                    case 6:
                        firstPublishedUserName = this.nullableStringAdapter.fromJson(reader);
                        mask &= 0xffffffbf;
                        break;
                    case 7:
                        Boolean fieldModified = this.booleanAdapter.fromJson(reader);
                        // A null cannot be stored for a primitive boolean, so it fails here with a
                        // JsonDataException naming the property and the reader's path instead of
                        // reaching the constructor.
                        if (fieldModified == null) {
                            JsonDataException unexpectedNull = Util.unexpectedNull("isFieldModified", "isFieldModified", reader);
                            throw unexpectedNull;
                        }
                        isFieldModified = fieldModified;
                        mask &= 0xffffff7f;
                        break;
                    case 8:
                        errorMessage = this.nullableStringAdapter.fromJson(reader);
                        mask &= 0xfffffeff;
                        break;
                    case 9:
                        isShowError = this.nullableBooleanAdapter.fromJson(reader);
                        mask &= 0xfffffdff;
                        break;
                    case 10:
                        Boolean showInformation = this.booleanAdapter.fromJson(reader);
                        if (showInformation == null) {
                            JsonDataException unexpectedNull = Util.unexpectedNull("isShowInformation", "isShowInformation", reader);
                            throw unexpectedNull;
                        }
                        isShowInformation = showInformation;
                        mask &= 0xfffffbff;
                        break;
                    case 11:
                        Boolean showActionList = this.booleanAdapter.fromJson(reader);
                        if (showActionList == null) {
                            JsonDataException unexpectedNull = Util.unexpectedNull("isShowActionList", "isShowActionList", reader);
                            throw unexpectedNull;
                        }
                        isShowActionList = showActionList;
                        mask &= 0xfffff7ff;
                        break;
                    case 12:
                        Boolean actionPerformed = this.booleanAdapter.fromJson(reader);
                        if (actionPerformed == null) {
                            JsonDataException unexpectedNull = Util.unexpectedNull("hasActionBeenPerformed", "hasActionBeenPerformed", reader);
                            throw unexpectedNull;
                        }
                        hasActionBeenPerformed = actionPerformed;
                        mask &= 0xffffefff;
                        break;
                    case 13:
                        Boolean satisfiedOnLoad = this.booleanAdapter.fromJson(reader);
                        if (satisfiedOnLoad == null) {
                            JsonDataException unexpectedNull = Util.unexpectedNull("conditionSatisfiedOnLoad", "conditionSatisfiedOnLoad", reader);
                            throw unexpectedNull;
                        }
                        conditionSatisfiedOnLoad = satisfiedOnLoad;
                        mask &= 0xffffdfff;
                        break;
                    case 14:
                        originalListValue = this.nullableListOfListFieldValueAdapter.fromJson(reader);
                        mask &= 0xffffbfff;
                        break;
                    case 15:
                        actionListFieldValue = this.nullableListOfListFieldValueAdapter.fromJson(reader);
                        // This is the highest property bit, 15; bits 16 to 31 are never cleared by
                        // any key.
                        mask &= 0xffff7fff;
                        break;
                    default:
                        break;
                }
            }
            reader.endObject();
            Constructor<FieldContent> constructor = this.constructorRef;
            if (constructor == null) {
                // The parameter list must mirror FieldContent's constructor exactly: sixteen
                // properties in option order, primitive boolean for the five non-null flags, then
                // the int mask and the marker; any mismatch fails with NoSuchMethodException on
                // the first read.
                Class<List> listClass = List.class;
                constructor = FieldContent.class.getDeclaredConstructor(
                        String.class, String.class, Integer.class, listClass, ListFieldValue.class,
                        String.class, String.class, Boolean.TYPE, String.class, Boolean.class,
                        Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, listClass, listClass, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
                );
                this.constructorRef = constructor;
            }
            // newInstance unboxes the Boolean locals for the primitive parameters, and the final
            // null fills the marker slot.
            Object newInstance =
                    constructor.newInstance(
                            odatatype, type, fieldId, listFieldValue, fieldValue,
                            lastPublishedUserName, firstPublishedUserName, isFieldModified, errorMessage, isShowError,
                            isShowInformation, isShowActionList, hasActionBeenPerformed, conditionSatisfiedOnLoad,
                            originalListValue, actionListFieldValue, mask, null
                    );
            return (FieldContent) newInstance;
        } catch (Throwable thrown) {
            // NoSuchMethodException, InvocationTargetException, IOException and JsonDataException
            // all leave this method unwrapped, even though its signature declares none of them.
            throw rethrow(thrown);
        }
    }

    @Override
    public void toJson(JsonWriter writer, FieldContent fieldContent) throws IOException {
        // Every property is written whether or not it was present on input, in the same order as
        // options.
        if (fieldContent != null) {
            writer.beginObject();
            writer.name("@odata.type");
            this.nullableStringAdapter.toJson(writer, fieldContent.getOdatatype());
            writer.name("Type");
            this.nullableStringAdapter.toJson(writer, fieldContent.getType());
            writer.name("FieldId");
            this.nullableIntAdapter.toJson(writer, fieldContent.getFieldId());
            writer.name("ListFieldValue");
            this.nullableMutableListOfListFieldValueAdapter.toJson(writer, fieldContent.getListFieldValue());
            writer.name("FieldValue");
            this.nullableListFieldValueAdapter.toJson(writer, fieldContent.getFieldValue());
            writer.name("LastPublishedUserName");
            this.nullableStringAdapter.toJson(writer, fieldContent.getLastPublishedUserName());
            writer.name("FirstPublishedUserName");
            this.nullableStringAdapter.toJson(writer, fieldContent.getFirstPublishedUserName());
            writer.name("isFieldModified");
            // The primitive getter results are boxed for the Boolean adapter, so these five keys
            // always get true or false, never null.
            this.booleanAdapter.toJson(writer, fieldContent.isFieldModified());
            writer.name("errorMessage");
            this.nullableStringAdapter.toJson(writer, fieldContent.getErrorMessage());
            writer.name("isShowError");
            this.nullableBooleanAdapter.toJson(writer, fieldContent.isShowError());
            writer.name("isShowInformation");
            this.booleanAdapter.toJson(writer, fieldContent.isShowInformation());
            writer.name("isShowActionList");
            this.booleanAdapter.toJson(writer, fieldContent.isShowActionList());
            writer.name("hasActionBeenPerformed");
            this.booleanAdapter.toJson(writer, fieldContent.getHasActionBeenPerformed());
            writer.name("conditionSatisfiedOnLoad");
            this.booleanAdapter.toJson(writer, fieldContent.getConditionSatisfiedOnLoad());
            writer.name("originalListValue");
            this.nullableListOfListFieldValueAdapter.toJson(writer, fieldContent.getOriginalListValue());
            writer.name("actionListFieldValue");
            this.nullableListOfListFieldValueAdapter.toJson(writer, fieldContent.getActionListFieldValue());
            writer.endObject();
        } else {
            // Null input is rejected here; callers that need JSON null wrap this adapter with
            // nullSafe().
            throw new NullPointerException(
                    "value was null! Wrap in .nullSafe() to write nullable values." );
        }

    }

    @Override
    public String toString() {
        // Capacity 34 is 21 characters for the prefix, 12 for FieldContent and 1 for the closing
        // parenthesis.
        StringBuilder builder = new StringBuilder(34);
        builder.append("GeneratedJsonAdapter(");
        builder.append("FieldContent");
        builder.append(')');
        return builder.toString();
    }

    // Rethrows checked reflection exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the same Throwable object is thrown; the
        // RuntimeException return type only lets callers write throw rethrow(...) so the compiler
        // sees the branch end.
        throw (T) thrown;
    }
}
