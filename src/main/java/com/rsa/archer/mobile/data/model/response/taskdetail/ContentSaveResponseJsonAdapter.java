package com.rsa.archer.mobile.data.model.response.taskdetail;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;

import kotlin.Metadata;
import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

@Metadata(bv = {1, 0, 3}, d1 = "\0J\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0010\u0010\u0011\u001a\u00020\u00022\u0006\u0010\u0012\u001a\u00020\u0013H\u0016J\u001a\u0010\u0014\u001a\u00020\u00152\u0006\u0010\u0016\u001a\u00020\u00172\b\u0010\u0018\u001a\u0004\u0018\u00010\u0002H\u0016J\b\u0010\u0019\u001a\u00020\rH\u0016R\u0016\u0010\u0006\u001a\n\u0012\u0004\u0012\u00020\u0002\u0018\u00010\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0014\u0010\b\u001a\b\u0012\u0004\u0012\u00020\t0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\n\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u000b0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\f\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\r0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u000e\u001a\u00020\u000fX\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\u0010\u001a\b\u0012\u0004\u0012\u00020\r0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u001a", d2 = {"Lcom/rsa/archer/mobile/data/model/response/taskdetail/ContentSaveResponseJsonAdapter;", "Lcom/squareup/moshi/JsonAdapter;", "Lcom/rsa/archer/mobile/data/model/response/taskdetail/ContentSaveResponse;", "moshi", "Lcom/squareup/moshi/Moshi;", "(Lcom/squareup/moshi/Moshi;)V", "constructorRef", "Ljava/lang/reflect/Constructor;", "intAdapter", "", "nullableBooleanAdapter", "", "nullableStringAdapter", "", "options", "Lcom/squareup/moshi/JsonReader$Options;", "stringAdapter", "fromJson", "reader", "Lcom/squareup/moshi/JsonReader;", "toJson", "", "writer", "Lcom/squareup/moshi/JsonWriter;", "value", "toString", "ArcherMobile_productionRelease"}, k = 1, mv = {1, 1, 16})
public final class ContentSaveResponseJsonAdapter extends JsonAdapter<ContentSaveResponse> {
    public volatile Constructor<ContentSaveResponse> constructorRef;

    public final JsonReader.Options options;

    public final JsonAdapter<Integer> intAdapter;

    public final JsonAdapter<Boolean> nullableBooleanAdapter;

    public final JsonAdapter<String> nullableStringAdapter;

    public final JsonAdapter<String> stringAdapter;

    public ContentSaveResponseJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkParameterIsNotNull(moshi, "moshi");
        JsonReader.Options readerOptions = JsonReader.Options.of("@odata.context", "IsSuccessful", "code", "errorBody", "from");
        Intrinsics.checkExpressionValueIsNotNull(readerOptions, "JsonReader.Options.of(\"@\u2026de\", \"errorBody\", \"from\")");
        this.options = readerOptions;
        JsonAdapter<String> nullableStringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "odatacontext");
        Intrinsics.checkExpressionValueIsNotNull(nullableStringAdapter, "moshi.adapter(String::cl\u2026ptySet(), \"odatacontext\")");
        this.nullableStringAdapter = nullableStringAdapter;
        JsonAdapter<Boolean> nullableBooleanAdapter = moshi.adapter(Boolean.class, EmptySet.INSTANCE, "isSuccessful");
        Intrinsics.checkExpressionValueIsNotNull(nullableBooleanAdapter, "moshi.adapter(Boolean::c\u2026ptySet(), \"isSuccessful\")");
        this.nullableBooleanAdapter = nullableBooleanAdapter;
        JsonAdapter<Integer> intAdapter = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "code");
        Intrinsics.checkExpressionValueIsNotNull(intAdapter, "moshi.adapter(Int::class.java, emptySet(), \"code\")");
        this.intAdapter = intAdapter;
        JsonAdapter<String> stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "from");
        Intrinsics.checkExpressionValueIsNotNull(stringAdapter, "moshi.adapter(String::cl\u2026emptySet(),\n      \"from\")");
        this.stringAdapter = stringAdapter;
    }

    @Override
    public ContentSaveResponse fromJson(JsonReader reader) {
        try {
            Intrinsics.checkParameterIsNotNull(reader, "reader");
            reader.beginObject();
            String odatacontext = null;
            Boolean isSuccessful = null;
            Integer code = null;
            String errorBody = null;
            boolean errorBodySet = false;
            String from = null;
            int mask0 = -1;
            while (reader.hasNext()) {
                switch (reader.selectName(options)) {
                    case 0:
                        odatacontext = nullableStringAdapter.fromJson(reader);
                        mask0 = mask0 & 0xFFFFFFFE;
                        continue;

                    case 1:
                        isSuccessful = nullableBooleanAdapter.fromJson(reader);
                        mask0 = mask0 & 0xFFFFFFFD;
                        continue;

                    case 2:
                        code = intAdapter.fromJson(reader);
                        if (code == null) {
                            JsonDataException unexpectedNull = Util.unexpectedNull("code", "code", reader);
                            Intrinsics.checkExpressionValueIsNotNull(unexpectedNull, "Util.unexpectedNull(\"code\", \"code\", reader)");
                            throw unexpectedNull;
                        }
                        continue;

                    case 3:
                        errorBody = nullableStringAdapter.fromJson(reader);
                        errorBodySet = true;
                        continue;

                    case 4:
                        from = stringAdapter.fromJson(reader);
                        if (from == null) {
                            JsonDataException unexpectedNull = Util.unexpectedNull("from", "from", reader);
                            Intrinsics.checkExpressionValueIsNotNull(unexpectedNull, "Util.unexpectedNull(\"fro\u2026rom\",\n            reader)");
                            throw unexpectedNull;
                        }
                        continue;

                    case -1:
                        // Unknown name, skip it.
                        reader.skipName();
                        reader.skipValue();
                        continue;
                }
            }
            reader.endObject();
            Constructor<ContentSaveResponse> localConstructor = constructorRef;
            if (localConstructor == null) {
                localConstructor = ContentSaveResponse.class.getDeclaredConstructor(String.class, Boolean.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER);
                constructorRef = localConstructor;
                Intrinsics.checkExpressionValueIsNotNull(localConstructor, "ContentSaveResponse::cla\u2026his.constructorRef = it }");
            }
            ContentSaveResponse instance = localConstructor.newInstance(odatacontext, isSuccessful, mask0, null);
            Intrinsics.checkExpressionValueIsNotNull(instance, "localConstructor.newInst\u2026mask0,\n        null\n    )");
            instance.setCode(code != null ? code : instance.getCode());
            instance.setErrorBody(errorBodySet ? errorBody : instance.getErrorBody());
            instance.setFrom(from != null ? from : instance.getFrom());
            return instance;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder(41);
        stringBuilder.append("GeneratedJsonAdapter(");
        stringBuilder.append("ContentSaveResponse");
        stringBuilder.append(')');
        String sb = stringBuilder.toString();
        Intrinsics.checkExpressionValueIsNotNull(sb, "StringBuilder(capacity).\u2026builderAction).toString()");
        return sb;
    }

    @Override
    public void toJson(JsonWriter writer, ContentSaveResponse value_) throws IOException {
        Intrinsics.checkParameterIsNotNull(writer, "writer");
        if (value_ == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("@odata.context");
        nullableStringAdapter.toJson(writer, value_.getOdatacontext());
        writer.name("IsSuccessful");
        nullableBooleanAdapter.toJson(writer, value_.isSuccessful());
        writer.name("code");
        intAdapter.toJson(writer, value_.getCode());
        writer.name("errorBody");
        nullableStringAdapter.toJson(writer, value_.getErrorBody());
        writer.name("from");
        stringAdapter.toJson(writer, value_.getFrom());
        writer.endObject();
    }

    // Rethrows checked reflection exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
