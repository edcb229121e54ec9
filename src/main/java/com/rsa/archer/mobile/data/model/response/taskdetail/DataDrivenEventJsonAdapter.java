package com.rsa.archer.mobile.data.model.response.taskdetail;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import kotlin.Metadata;
import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

@Metadata(bv = {1, 0, 3}, d1 = "\0N\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0010\u0010\u000f\u001a\u00020\u00022\u0006\u0010\u0010\u001a\u00020\u0011H\u0016J\u001a\u0010\u0012\u001a\u00020\u00132\u0006\u0010\u0014\u001a\u00020\u00152\b\u0010\u0016\u001a\u0004\u0018\u00010\u0002H\u0016J\b\u0010\u0017\u001a\u00020\u0018H\u0016R\u0014\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\u00070\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u001a\u0010\b\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\n0\t0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u000b\u001a\u00020\fX\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\r\u001a\b\u0012\u0004\u0012\u00020\u000e0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0019", d2 = {"Lcom/rsa/archer/mobile/data/model/response/taskdetail/DataDrivenEventJsonAdapter;", "Lcom/squareup/moshi/JsonAdapter;", "Lcom/rsa/archer/mobile/data/model/response/taskdetail/DataDrivenEvent;", "moshi", "Lcom/squareup/moshi/Moshi;", "(Lcom/squareup/moshi/Moshi;)V", "filterAdapter", "Lcom/rsa/archer/mobile/data/model/response/taskdetail/Filter;", "listOfActionAdapter", "", "Lcom/rsa/archer/mobile/data/model/response/taskdetail/Action;", "options", "Lcom/squareup/moshi/JsonReader$Options;", "ruleAdapter", "Lcom/rsa/archer/mobile/data/model/response/taskdetail/Rule;", "fromJson", "reader", "Lcom/squareup/moshi/JsonReader;", "toJson", "", "writer", "Lcom/squareup/moshi/JsonWriter;", "value", "toString", "", "ArcherMobile_productionRelease"}, k = 1, mv = {1, 1, 16})
public final class DataDrivenEventJsonAdapter extends JsonAdapter<DataDrivenEvent> {
    public final JsonReader.Options options;

    public final JsonAdapter<Rule> ruleAdapter;

    public final JsonAdapter<Filter> filterAdapter;

    public final JsonAdapter<List<Action>> listOfActionAdapter;

    @Override
    public DataDrivenEvent fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkParameterIsNotNull(reader, "reader");
        reader.beginObject();
        Rule rule = null;
        Filter filter = null;
        List<Action> actions = null;
        while (reader.hasNext()) {
            int index = reader.selectName(options);
            if (index == -1) {
                reader.skipName();
                reader.skipValue();
            } else if (index != 0) {
                if (index != 1) {
                    if (index == 2) {
                        actions = listOfActionAdapter.fromJson(reader);
                        if (actions == null) {
                            JsonDataException unexpectedNull = Util.unexpectedNull("actions", "Actions", reader);
                            Intrinsics.checkExpressionValueIsNotNull(unexpectedNull, "Util.unexpectedNull(\"act\u2026       \"Actions\", reader)");
                            throw unexpectedNull;
                        }
                    }
                } else {
                    filter = filterAdapter.fromJson(reader);
                    if (filter == null) {
                        JsonDataException unexpectedNull = Util.unexpectedNull("filter", "Filter", reader);
                        Intrinsics.checkExpressionValueIsNotNull(unexpectedNull, "Util.unexpectedNull(\"fil\u2026        \"Filter\", reader)");
                        throw unexpectedNull;
                    }
                }
            } else {
                rule = ruleAdapter.fromJson(reader);
                if (rule == null) {
                    JsonDataException unexpectedNull = Util.unexpectedNull("rule", "Rule", reader);
                    Intrinsics.checkExpressionValueIsNotNull(unexpectedNull, "Util.unexpectedNull(\"rul\u2026ule\",\n            reader)");
                    throw unexpectedNull;
                }
            }
        }
        reader.endObject();
        if (rule == null) {
            JsonDataException missingProperty = Util.missingProperty("rule", "Rule", reader);
            Intrinsics.checkExpressionValueIsNotNull(missingProperty, "Util.missingProperty(\"rule\", \"Rule\", reader)");
            throw missingProperty;
        } else if (filter == null) {
            JsonDataException missingProperty = Util.missingProperty("filter", "Filter", reader);
            Intrinsics.checkExpressionValueIsNotNull(missingProperty, "Util.missingProperty(\"filter\", \"Filter\", reader)");
            throw missingProperty;
        } else if (actions != null) {
            return new DataDrivenEvent(rule, filter, actions);
        } else {
            JsonDataException missingProperty = Util.missingProperty("actions", "Actions", reader);
            Intrinsics.checkExpressionValueIsNotNull(missingProperty, "Util.missingProperty(\"actions\", \"Actions\", reader)");
            throw missingProperty;
        }
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder(37);
        stringBuilder.append("GeneratedJsonAdapter(");
        stringBuilder.append("DataDrivenEvent");
        stringBuilder.append(')');
        String sb = stringBuilder.toString();
        Intrinsics.checkExpressionValueIsNotNull(sb, "StringBuilder(capacity).\u2026builderAction).toString()");
        return sb;
    }

    @Override
    public void toJson(JsonWriter writer, DataDrivenEvent value_) throws IOException {
        Intrinsics.checkParameterIsNotNull(writer, "writer");
        if (value_ == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("Rule");
        ruleAdapter.toJson(writer, value_.getRule());
        writer.name("Filter");
        filterAdapter.toJson(writer, value_.getFilter());
        writer.name("Actions");
        listOfActionAdapter.toJson(writer, value_.getActions());
        writer.endObject();
    }

    public DataDrivenEventJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkParameterIsNotNull(moshi, "moshi");
        JsonReader.Options readerOptions = JsonReader.Options.of("Rule", "Filter", "Actions");
        Intrinsics.checkExpressionValueIsNotNull(readerOptions, "JsonReader.Options.of(\"Rule\", \"Filter\", \"Actions\")");
        this.options = readerOptions;
        JsonAdapter<Rule> ruleAdapter = moshi.adapter(Rule.class, EmptySet.INSTANCE, "rule");
        Intrinsics.checkExpressionValueIsNotNull(ruleAdapter, "moshi.adapter(Rule::clas\u2026java, emptySet(), \"rule\")");
        this.ruleAdapter = ruleAdapter;
        JsonAdapter<Filter> filterAdapter = moshi.adapter(Filter.class, EmptySet.INSTANCE, "filter");
        Intrinsics.checkExpressionValueIsNotNull(filterAdapter, "moshi.adapter(Filter::cl\u2026ptySet(),\n      \"filter\")");
        this.filterAdapter = filterAdapter;
        JsonAdapter<List<Action>> listOfActionAdapter = moshi.adapter(Types.newParameterizedType(List.class, new Type[]{Action.class}), EmptySet.INSTANCE, "actions");
        Intrinsics.checkExpressionValueIsNotNull(listOfActionAdapter, "moshi.adapter(Types.newP\u2026tySet(),\n      \"actions\")");
        this.listOfActionAdapter = listOfActionAdapter;
    }
}
