package com.rsa.archer.mobile.data.model.response.taskdetail;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import kotlin.Metadata;
import kotlin.collections.EmptySet;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.util.List;

import com.squareup.moshi.Types;

@Metadata(bv = {1, 0, 3}, d1 = "\0b\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0010\u0006\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010 \n\u0002\u0010\t\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0010\u0010\u0019\u001a\u00020\u00022\u0006\u0010\u001a\u001a\u00020\u001bH\u0016J\u001a\u0010\u001c\u001a\u00020\u001d2\u0006\u0010\u001e\u001a\u00020\u001f2\b\u0010 \u001a\u0004\u0018\u00010\u0002H\u0016J\b\u0010!\u001a\u00020\u0015H\u0016R\u0016\u0010\u0006\u001a\n\u0012\u0004\u0012\u00020\u0002\u0018\u00010\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0016\u0010\b\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\t0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\n\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u000b0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\f\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\r0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u001c\u0010\u000e\u001a\u0010\u0012\f\u0012\n\u0012\u0004\u0012\u00020\u0010\u0018\u00010\u000f0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u001c\u0010\u0011\u001a\u0010\u0012\f\u0012\n\u0012\u0004\u0012\u00020\u0012\u0018\u00010\u000f0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\u0013\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u00100\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\u0014\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u00150\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0016\u001a\u00020\u0017X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\u0018\u001a\b\u0012\u0004\u0012\u00020\u00150\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\"", d2 = {"Lcom/rsa/archer/mobile/data/model/response/taskdetail/ConditionJsonAdapter;", "Lcom/squareup/moshi/JsonAdapter;", "Lcom/rsa/archer/mobile/data/model/response/taskdetail/Condition;", "moshi", "Lcom/squareup/moshi/Moshi;", "(Lcom/squareup/moshi/Moshi;)V", "constructorRef", "Ljava/lang/reflect/Constructor;", "nullableBooleanAdapter", "", "nullableDoubleAdapter", "", "nullableIntAdapter", "", "nullableListOfLongAdapter", "", "", "nullableListOfReferenceValuesAdapter", "Lcom/rsa/archer/mobile/data/model/response/taskdetail/ReferenceValues;", "nullableLongAdapter", "nullableStringAdapter", "", "options", "Lcom/squareup/moshi/JsonReader$Options;", "stringAdapter", "fromJson", "reader", "Lcom/squareup/moshi/JsonReader;", "toJson", "", "writer", "Lcom/squareup/moshi/JsonWriter;", "value", "toString", "ArcherMobile_productionRelease"}, k = 1, mv = {1, 1, 16})
public final class ConditionJsonAdapter extends JsonAdapter<Condition> {
    public volatile Constructor<Condition> constructorRef;
    public final JsonReader.Options options;
    public final JsonAdapter<String> stringAdapter;
    public final JsonAdapter<Integer> nullableIntAdapter;
    public final JsonAdapter<String> nullableStringAdapter;
    public final JsonAdapter<Long> nullableLongAdapter;
    public final JsonAdapter<Boolean> nullableBooleanAdapter;
    public final JsonAdapter<Double> nullableDoubleAdapter;
    public final JsonAdapter<List<ReferenceValues>> nullableListOfReferenceValuesAdapter;
    public final JsonAdapter<List<Long>> nullableListOfLongAdapter;

    public ConditionJsonAdapter(Moshi moshi) {
        super();
        JsonReader.Options names = JsonReader.Options.of(new String[]{"@odata.type", "LayoutObjectId", "FilterType", "Order", "FieldId", "IsOldContent", "RequiresContentChanged", "Operator", "DateComparisonFilterConditionValue", "IncludeTime", "TextFilterConditionValue", "NumericFilterConditionValue", "ReferenceFilterConditionValue", "NumericFilterBeginValue", "NumericFilterEndValue", "ParentFieldId", "TimeZoneId", "DateRangeBeginValue", "DateRangeEndValue", "DateOffsetFilterConditionValue", "ValueListFilterConditionValue", "UserIds", "GroupIds", "RecordStatusType"});
        this.options = names;
        JsonAdapter adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "odatatype");
        this.stringAdapter = adapter;
        adapter = moshi.adapter(Integer.class, EmptySet.INSTANCE, "layoutObjectId");
        this.nullableIntAdapter = adapter;
        adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "filterType");
        this.nullableStringAdapter = adapter;
        adapter = moshi.adapter(Long.class, EmptySet.INSTANCE, "fieldId");
        this.nullableLongAdapter = adapter;
        adapter = moshi.adapter(Boolean.class, EmptySet.INSTANCE, "isOldContent");
        this.nullableBooleanAdapter = adapter;
        adapter = moshi.adapter(Double.class, EmptySet.INSTANCE, "numericFilterConditionValue");
        this.nullableDoubleAdapter = adapter;
        adapter = moshi.adapter(Types.newParameterizedType(List.class, new Type[]{ReferenceValues.class}), EmptySet.INSTANCE, "referenceFilterConditionValue");
        this.nullableListOfReferenceValuesAdapter = adapter;
        adapter = moshi.adapter(Types.newParameterizedType(List.class, new Type[]{Long.class}), EmptySet.INSTANCE, "valueListFilterConditionValue");
        this.nullableListOfLongAdapter = adapter;
    }

    @Override
    public Condition fromJson(JsonReader reader) {
        try {
            // Each cleared bit marks a property that was present and must not take its default value.
            int mask = -1;
            reader.beginObject();
            String odatatype = null;
            Integer layoutObjectId = null;
            String filterType = null;
            Integer order = null;
            Long fieldId = null;
            Boolean isOldContent = null;
            Boolean requiresContentChanged = null;
            String operator = null;
            String dateComparisonFilterConditionValue = null;
            Boolean includeTime = null;
            String textFilterConditionValue = null;
            Double numericFilterConditionValue = null;
            List<ReferenceValues> referenceFilterConditionValue = null;
            Integer numericFilterBeginValue = null;
            Integer numericFilterEndValue = null;
            String parentFieldId = null;
            String timeZoneId = null;
            String dateRangeBeginValue = null;
            String dateRangeEndValue = null;
            Integer dateOffsetFilterConditionValue = null;
            List<Long> valueListFilterConditionValue = null;
            List<Long> userIds = null;
            List<Long> groupIds = null;
            String recordStatusType = null;

            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        odatatype = this.stringAdapter.fromJson(reader);
                        if (odatatype == null) {
                            throw Util.unexpectedNull("odatatype", "@odata.type", reader);
                        }
                        break;
                    case 1:
                        layoutObjectId = this.nullableIntAdapter.fromJson(reader);
                        mask &= 0xfffffffd;
                        break;
                    case 2:
                        filterType = this.nullableStringAdapter.fromJson(reader);
                        mask &= 0xfffffffb;
                        break;
                    case 3:
                        order = this.nullableIntAdapter.fromJson(reader);
                        mask &= 0xfffffff7;
                        break;
                    case 4:
                        fieldId = this.nullableLongAdapter.fromJson(reader);
                        mask &= 0xffffffef;
                        break;
                    case 5:
                        isOldContent = this.nullableBooleanAdapter.fromJson(reader);
                        mask &= 0xffffffdf;
                        break;
                    case 6:
                        requiresContentChanged = this.nullableBooleanAdapter.fromJson(reader);
                        mask &= 0xffffffbf;
                        break;
                    case 7:
                        operator = this.nullableStringAdapter.fromJson(reader);
                        mask &= 0xffffff7f;
                        break;
                    case 8:
                        dateComparisonFilterConditionValue = this.nullableStringAdapter.fromJson(reader);
                        mask &= 0xfffffeff;
                        break;
                    case 9:
                        includeTime = this.nullableBooleanAdapter.fromJson(reader);
                        mask &= 0xfffffdff;
                        break;
                    case 10:
                        textFilterConditionValue = this.nullableStringAdapter.fromJson(reader);
                        mask &= 0xfffffbff;
                        break;
                    case 11:
                        numericFilterConditionValue = this.nullableDoubleAdapter.fromJson(reader);
                        mask &= 0xfffff7ff;
                        break;
                    case 12:
                        referenceFilterConditionValue = this.nullableListOfReferenceValuesAdapter.fromJson(reader);
                        mask &= 0xffffefff;
                        break;
                    case 13:
                        numericFilterBeginValue = this.nullableIntAdapter.fromJson(reader);
                        mask &= 0xffffdfff;
                        break;
                    case 14:
                        numericFilterEndValue = this.nullableIntAdapter.fromJson(reader);
                        mask &= 0xffffbfff;
                        break;
                    case 15:
                        parentFieldId = this.nullableStringAdapter.fromJson(reader);
                        mask &= 0xffff7fff;
                        break;
                    case 16:
                        timeZoneId = this.nullableStringAdapter.fromJson(reader);
                        mask &= 0xfffeffff;
                        break;
                    case 17:
                        dateRangeBeginValue = this.nullableStringAdapter.fromJson(reader);
                        mask &= 0xfffdffff;
                        break;
                    case 18:
                        dateRangeEndValue = this.nullableStringAdapter.fromJson(reader);
                        mask &= 0xfffbffff;
                        break;
                    case 19:
                        dateOffsetFilterConditionValue = this.nullableIntAdapter.fromJson(reader);
                        mask &= 0xfff7ffff;
                        break;
                    case 20:
                        valueListFilterConditionValue = this.nullableListOfLongAdapter.fromJson(reader);
                        mask &= 0xffefffff;
                        break;
                    case 21:
                        userIds = this.nullableListOfLongAdapter.fromJson(reader);
                        mask &= 0xffdfffff;
                        break;
                    case 22:
                        groupIds = this.nullableListOfLongAdapter.fromJson(reader);
                        mask &= 0xffbfffff;
                        break;
                    case 23:
                        recordStatusType = this.stringAdapter.fromJson(reader);
                        if (recordStatusType == null) {
                            throw Util.unexpectedNull("recordStatusType", "RecordStatusType", reader);
                        }
                        mask &= 0xff7fffff;
                        break;
                    default:
                        break;
                }
            }

            reader.endObject();
            Constructor<Condition> localConstructor = this.constructorRef;
            if (localConstructor == null) {
                localConstructor = Condition.class.getDeclaredConstructor(String.class, Integer.class, String.class, Integer.class, Long.class, Boolean.class, Boolean.class, String.class, String.class, Boolean.class, String.class, Double.class, List.class, Integer.class, Integer.class, String.class, String.class, String.class, String.class, Integer.class, List.class, List.class, List.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = localConstructor;
            }

            if (odatatype == null) {
                JsonDataException missing = Util.missingProperty("odatatype", "@odata.type", reader);
                throw missing;
            } else {
                Object[] arguments = new Object[]{odatatype, layoutObjectId, filterType, order, fieldId, isOldContent, requiresContentChanged, operator, dateComparisonFilterConditionValue, includeTime, textFilterConditionValue, numericFilterConditionValue, referenceFilterConditionValue, numericFilterBeginValue, numericFilterEndValue, parentFieldId, timeZoneId, dateRangeBeginValue, dateRangeEndValue, dateOffsetFilterConditionValue, valueListFilterConditionValue, userIds, groupIds, recordStatusType, mask, null};
                return localConstructor.newInstance(arguments);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void toJson(JsonWriter writer, Condition value) throws IOException {
        if (value == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            writer.beginObject();
            writer.name("@odata.type");
            this.stringAdapter.toJson(writer, value.getOdatatype());
            writer.name("LayoutObjectId");
            this.nullableIntAdapter.toJson(writer, value.getLayoutObjectId());
            writer.name("FilterType");
            this.nullableStringAdapter.toJson(writer, value.getFilterType());
            writer.name("Order");
            this.nullableIntAdapter.toJson(writer, value.getOrder());
            writer.name("FieldId");
            this.nullableLongAdapter.toJson(writer, value.getFieldId());
            writer.name("IsOldContent");
            this.nullableBooleanAdapter.toJson(writer, value.isOldContent());
            writer.name("RequiresContentChanged");
            this.nullableBooleanAdapter.toJson(writer, value.getRequiresContentChanged());
            writer.name("Operator");
            this.nullableStringAdapter.toJson(writer, value.getOperator());
            writer.name("DateComparisonFilterConditionValue");
            this.nullableStringAdapter.toJson(writer, value.getDateComparisonFilterConditionValue());
            writer.name("IncludeTime");
            this.nullableBooleanAdapter.toJson(writer, value.getIncludeTime());
            writer.name("TextFilterConditionValue");
            this.nullableStringAdapter.toJson(writer, value.getTextFilterConditionValue());
            writer.name("NumericFilterConditionValue");
            this.nullableDoubleAdapter.toJson(writer, value.getNumericFilterConditionValue());
            writer.name("ReferenceFilterConditionValue");
            this.nullableListOfReferenceValuesAdapter.toJson(writer, value.getReferenceFilterConditionValue());
            writer.name("NumericFilterBeginValue");
            this.nullableIntAdapter.toJson(writer, value.getNumericFilterBeginValue());
            writer.name("NumericFilterEndValue");
            this.nullableIntAdapter.toJson(writer, value.getNumericFilterEndValue());
            writer.name("ParentFieldId");
            this.nullableStringAdapter.toJson(writer, value.getParentFieldId());
            writer.name("TimeZoneId");
            this.nullableStringAdapter.toJson(writer, value.getTimeZoneId());
            writer.name("DateRangeBeginValue");
            this.nullableStringAdapter.toJson(writer, value.getDateRangeBeginValue());
            writer.name("DateRangeEndValue");
            this.nullableStringAdapter.toJson(writer, value.getDateRangeEndValue());
            writer.name("DateOffsetFilterConditionValue");
            this.nullableIntAdapter.toJson(writer, value.getDateOffsetFilterCondition());
            writer.name("ValueListFilterConditionValue");
            this.nullableListOfLongAdapter.toJson(writer, value.getValueListFilterConditionValue());
            writer.name("UserIds");
            this.nullableListOfLongAdapter.toJson(writer, value.getUserIds());
            writer.name("GroupIds");
            this.nullableListOfLongAdapter.toJson(writer, value.getGroupIds());
            writer.name("RecordStatusType");
            this.stringAdapter.toJson(writer, value.getRecordStatusType());
            writer.endObject();
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(31);
        builder.append("GeneratedJsonAdapter");
        builder.append('(');
        builder.append("Condition");
        builder.append(')');
        return builder.toString();
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
