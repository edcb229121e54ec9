package com.rsa.archer.mobile.data.model.response.taskdetail;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import com.squareup.moshi.Types;

import kotlin.Metadata;
import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.util.List;

@Metadata(bv = {1, 0, 3}, d1 = "\0h\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\t\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0010\u0010\u001b\u001a\u00020\u00022\u0006\u0010\u001c\u001a\u00020\u001dH\u0016J\u001a\u0010\u001e\u001a\u00020\u001f2\u0006\u0010 \u001a\u00020!2\b\u0010\"\u001a\u0004\u0018\u00010\u0002H\u0016J\b\u0010#\u001a\u00020\u0017H\u0016R\u0014\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\u00070\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\b\u001a\n\u0012\u0004\u0012\u00020\u0002\u0018\u00010\tX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0016\u0010\n\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u00070\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\u000b\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\f0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u001c\u0010\r\u001a\u0010\u0012\f\u0012\n\u0012\u0004\u0012\u00020\u000f\u0018\u00010\u000e0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u001c\u0010\u0010\u001a\u0010\u0012\f\u0012\n\u0012\u0004\u0012\u00020\u0011\u0018\u00010\u000e0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\u0012\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u00130\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\u0014\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u00150\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\u0016\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u00170\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0018\u001a\u00020\u0019X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\u001a\u001a\b\u0012\u0004\u0012\u00020\u00170\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006$", d2 = {"Lcom/rsa/archer/mobile/data/model/response/taskdetail/ActionJsonAdapter;", "Lcom/squareup/moshi/JsonAdapter;", "Lcom/rsa/archer/mobile/data/model/response/taskdetail/Action;", "moshi", "Lcom/squareup/moshi/Moshi;", "(Lcom/squareup/moshi/Moshi;)V", "booleanAdapter", "", "constructorRef", "Ljava/lang/reflect/Constructor;", "nullableBooleanAdapter", "nullableIntAdapter", "", "nullableListOfLayoutActionAdapter", "", "Lcom/rsa/archer/mobile/data/model/response/taskdetail/LayoutAction;", "nullableListOfListFieldValueAdapter", "Lcom/rsa/archer/mobile/data/model/response/taskdetail/ListFieldValue;", "nullableLongAdapter", "", "nullableSetDateOptionAdapter", "Lcom/rsa/archer/mobile/data/model/response/taskdetail/SetDateOption;", "nullableStringAdapter", "", "options", "Lcom/squareup/moshi/JsonReader$Options;", "stringAdapter", "fromJson", "reader", "Lcom/squareup/moshi/JsonReader;", "toJson", "", "writer", "Lcom/squareup/moshi/JsonWriter;", "value", "toString", "ArcherMobile_productionRelease"}, k = 1, mv = {1, 1, 16})
public final class ActionJsonAdapter extends JsonAdapter<Action> {
    public volatile Constructor<Action> constructorRef;
    public final JsonAdapter<Boolean> booleanAdapter;
    public final JsonReader.Options options;
    public final JsonAdapter<Boolean> nullableBooleanAdapter;
    public final JsonAdapter<Integer> nullableIntAdapter;
    public final JsonAdapter<List<LayoutAction>> nullableListOfLayoutActionAdapter;
    public final JsonAdapter<List<ListFieldValue>> nullableListOfListFieldValueAdapter;
    public final JsonAdapter<Long> nullableLongAdapter;
    public final JsonAdapter<SetDateOption> nullableSetDateOptionAdapter;
    public final JsonAdapter<String> nullableStringAdapter;
    public final JsonAdapter<String> stringAdapter;

    public ActionJsonAdapter(Moshi moshi) {
        if (moshi == null) {
            Intrinsics.checkNotNullParameter(moshi, "moshi");
            throw null;
        }

        JsonReader.Options jsonOptions = JsonReader.Options.of("@odata.type", "LayoutObjectId", "Name", "Alias", "Guid", "LayoutId", "IsActive", "Type", "FieldId", "SetDateOption", "LayoutActions", "Description", "ListFieldValue", "conditionSatisfiedOnLoad");
        Intrinsics.checkExpressionValueIsNotNull(jsonOptions, "JsonReader.Options.of(\"@\u2026onditionSatisfiedOnLoad\")");
        options = jsonOptions;
        JsonAdapter odataTypeAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "odatatype");
        Intrinsics.checkExpressionValueIsNotNull(odataTypeAdapter, "moshi.adapter(String::cl\u2026Set(),\n      \"odatatype\")");
        stringAdapter = odataTypeAdapter;
        JsonAdapter layoutObjectIdAdapter = moshi.adapter(Integer.class, EmptySet.INSTANCE, "layoutObjectId");
        Intrinsics.checkExpressionValueIsNotNull(layoutObjectIdAdapter, "moshi.adapter(Int::class\u2026ySet(), \"layoutObjectId\")");
        nullableIntAdapter = layoutObjectIdAdapter;
        JsonAdapter nameAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "name");
        Intrinsics.checkExpressionValueIsNotNull(nameAdapter, "moshi.adapter(String::cl\u2026      emptySet(), \"name\")");
        nullableStringAdapter = nameAdapter;
        JsonAdapter isActiveAdapter = moshi.adapter(Boolean.class, EmptySet.INSTANCE, "isActive");
        Intrinsics.checkExpressionValueIsNotNull(isActiveAdapter, "moshi.adapter(Boolean::c\u2026, emptySet(), \"isActive\")");
        nullableBooleanAdapter = isActiveAdapter;
        JsonAdapter fieldIdAdapter = moshi.adapter(Long.class, EmptySet.INSTANCE, "fieldId");
        Intrinsics.checkExpressionValueIsNotNull(fieldIdAdapter, "moshi.adapter(Long::clas\u2026   emptySet(), \"fieldId\")");
        nullableLongAdapter = fieldIdAdapter;
        JsonAdapter setDateOptionAdapter = moshi.adapter(SetDateOption.class, EmptySet.INSTANCE, "setDateOption");
        Intrinsics.checkExpressionValueIsNotNull(setDateOptionAdapter, "moshi.adapter(SetDateOpt\u2026tySet(), \"setDateOption\")");
        nullableSetDateOptionAdapter = setDateOptionAdapter;
        JsonAdapter layoutActionsAdapter = moshi.adapter(Types.newParameterizedType(List.class, new Type[]{LayoutAction.class}), EmptySet.INSTANCE, "layoutActions");
        Intrinsics.checkExpressionValueIsNotNull(layoutActionsAdapter, "moshi.adapter(Types.newP\u2026tySet(), \"layoutActions\")");
        nullableListOfLayoutActionAdapter = layoutActionsAdapter;
        JsonAdapter listFieldValueAdapter = moshi.adapter(Types.newParameterizedType(List.class, new Type[]{ListFieldValue.class}), EmptySet.INSTANCE, "listFieldValue");
        Intrinsics.checkExpressionValueIsNotNull(listFieldValueAdapter, "moshi.adapter(Types.newP\u2026ySet(), \"listFieldValue\")");
        nullableListOfListFieldValueAdapter = listFieldValueAdapter;
        JsonAdapter conditionSatisfiedOnLoadAdapter = moshi.adapter(Boolean.TYPE, EmptySet.INSTANCE, "conditionSatisfiedOnLoad");
        Intrinsics.checkExpressionValueIsNotNull(conditionSatisfiedOnLoadAdapter, "moshi.adapter(Boolean::c\u2026onditionSatisfiedOnLoad\")");
        booleanAdapter = conditionSatisfiedOnLoadAdapter;
    }

    @Override
    public Action fromJson(JsonReader reader) {
        try {
            if (reader == null) {
                Intrinsics.checkNotNullParameter(reader, "reader");
                throw null;
            }

            Boolean conditionSatisfiedOnLoad = false;
            // Each cleared bit marks a property read from JSON; set bits make the constructor use its default.
            int mask = -1;
            reader.beginObject();
            String odatatype = null;
            Integer layoutObjectId = null;
            String name = null;
            String alias = null;
            String guid = null;
            Integer layoutId = null;
            Boolean isActive = null;
            String type = null;
            Long fieldId = null;
            SetDateOption setDateOption = null;
            List<LayoutAction> layoutActions = null;
            String description = null;
            List<ListFieldValue> listFieldValue = null;
            while (reader.hasNext()) {
                switch (reader.selectName(options)) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        odatatype = stringAdapter.fromJson(reader);
                        if (odatatype == null) {
                            JsonDataException exception = Util.unexpectedNull("odatatype", "@odata.type", reader);
                            Intrinsics.checkExpressionValueIsNotNull(exception, "Util.unexpectedNull(\"oda\u2026   \"@odata.type\", reader)");
                            throw exception;
                        }
                        break;
                    case 1:
                        layoutObjectId = nullableIntAdapter.fromJson(reader);
                        mask = ((int) 4294967293L) & mask;
                        break;
                    case 2:
                        name = nullableStringAdapter.fromJson(reader);
                        mask = ((int) 4294967291L) & mask;
                        break;
                    case 3:
                        alias = nullableStringAdapter.fromJson(reader);
                        mask = ((int) 4294967287L) & mask;
                        break;
                    case 4:
                        guid = nullableStringAdapter.fromJson(reader);
                        mask = ((int) 4294967279L) & mask;
                        break;
                    case 5:
                        layoutId = nullableIntAdapter.fromJson(reader);
                        mask = ((int) 4294967263L) & mask;
                        break;
                    case 6:
                        isActive = nullableBooleanAdapter.fromJson(reader);
                        mask = ((int) 4294967231L) & mask;
                        break;
                    case 7:
                        type = nullableStringAdapter.fromJson(reader);
                        mask = ((int) 4294967167L) & mask;
                        break;
                    case 8:
                        fieldId = nullableLongAdapter.fromJson(reader);
                        mask = ((int) 4294967039L) & mask;
                        break;
                    case 9:
                        setDateOption = nullableSetDateOptionAdapter.fromJson(reader);
                        mask = ((int) 4294966783L) & mask;
                        break;
                    case 10:
                        layoutActions = nullableListOfLayoutActionAdapter.fromJson(reader);
                        mask = ((int) 4294966271L) & mask;
                        break;
                    case 11:
                        description = nullableStringAdapter.fromJson(reader);
                        mask = ((int) 4294965247L) & mask;
                        break;
                    case 12:
                        listFieldValue = nullableListOfListFieldValueAdapter.fromJson(reader);
                        mask = ((int) 4294963199L) & mask;
                        break;
                    case 13:
                        Boolean conditionValue = booleanAdapter.fromJson(reader);
                        if (conditionValue == null) {
                            JsonDataException exception = Util.unexpectedNull("conditionSatisfiedOnLoad", "conditionSatisfiedOnLoad", reader);
                            Intrinsics.checkExpressionValueIsNotNull(exception, "Util.unexpectedNull(\"con\u2026d\",\n              reader)");
                            throw exception;
                        }
                        conditionSatisfiedOnLoad = conditionValue.booleanValue();
                        mask = ((int) 4294959103L) & mask;
                        break;
                    default:
                        break;
                }
            }
            reader.endObject();
            Constructor<Action> constructorRef = this.constructorRef;
            if (constructorRef == null) {
                constructorRef = Action.class.getDeclaredConstructor(String.class, Integer.class, String.class, String.class, String.class, Integer.class, Boolean.class, String.class, Long.class, SetDateOption.class, List.class, String.class, List.class, boolean.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = constructorRef;
                Intrinsics.checkExpressionValueIsNotNull(constructorRef, "Action::class.java.getDe\u2026his.constructorRef = it }");
            }
            Object[] values = new Object[16];
            if (odatatype == null) {
                JsonDataException exception = Util.missingProperty("odatatype", "@odata.type", reader);
                Intrinsics.checkExpressionValueIsNotNull(exception, "Util.missingProperty(\"od\u2026\", \"@odata.type\", reader)");
                throw exception;
            }
            values[0] = odatatype;
            values[1] = layoutObjectId;
            values[2] = name;
            values[3] = alias;
            values[4] = guid;
            values[5] = layoutId;
            values[6] = isActive;
            values[7] = type;
            values[8] = fieldId;
            values[9] = setDateOption;
            values[10] = layoutActions;
            values[11] = description;
            values[12] = listFieldValue;
            values[13] = conditionSatisfiedOnLoad;
            values[14] = mask;
            values[15] = null;
            Object instance = constructorRef.newInstance(values);
            Intrinsics.checkExpressionValueIsNotNull(instance, "localConstructor.newInst\u2026mask0,\n        null\n    )");
            return (Action) instance;
        } catch (Throwable throwable) {
            // Passes checked reflection and I/O exceptions through without declaring them.
            throw rethrow(throwable);
        }
    }

    @Override
    public void toJson(JsonWriter writer, Action value) throws IOException {
        if (writer == null) {
            Intrinsics.checkNotNullParameter(writer, "writer");
            throw null;
        } else if (value == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            writer.beginObject();
            writer.name("@odata.type");
            stringAdapter.toJson(writer, value.getOdatatype());
            writer.name("LayoutObjectId");
            nullableIntAdapter.toJson(writer, value.getLayoutObjectId());
            writer.name("Name");
            nullableStringAdapter.toJson(writer, value.getName());
            writer.name("Alias");
            nullableStringAdapter.toJson(writer, value.getAlias());
            writer.name("Guid");
            nullableStringAdapter.toJson(writer, value.getGuid());
            writer.name("LayoutId");
            nullableIntAdapter.toJson(writer, value.getLayoutId());
            writer.name("IsActive");
            nullableBooleanAdapter.toJson(writer, value.isActive());
            writer.name("Type");
            nullableStringAdapter.toJson(writer, value.getType());
            writer.name("FieldId");
            nullableLongAdapter.toJson(writer, value.getFieldId());
            writer.name("SetDateOption");
            nullableSetDateOptionAdapter.toJson(writer, value.getSetDateOption());
            writer.name("LayoutActions");
            nullableListOfLayoutActionAdapter.toJson(writer, value.getLayoutActions());
            writer.name("Description");
            nullableStringAdapter.toJson(writer, value.getDescription());
            writer.name("ListFieldValue");
            nullableListOfListFieldValueAdapter.toJson(writer, value.getListFieldValue());
            writer.name("conditionSatisfiedOnLoad");
            booleanAdapter.toJson(writer, Boolean.valueOf(value.getConditionSatisfiedOnLoad()));
            writer.endObject();
        }
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder(28);
        stringBuilder.append("GeneratedJsonAdapter(");
        stringBuilder.append("Action");
        stringBuilder.append(')');
        String sb = stringBuilder.toString();
        Intrinsics.checkExpressionValueIsNotNull(sb, "StringBuilder(capacity).\u2026builderAction).toString()");
        return sb;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
