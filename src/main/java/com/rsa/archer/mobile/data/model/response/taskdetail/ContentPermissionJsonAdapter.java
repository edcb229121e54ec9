package com.rsa.archer.mobile.data.model.response.taskdetail;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;

import kotlin.Metadata;
import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

@Metadata(bv = {1, 0, 3}, d1 = "\0D\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0010\u0010\f\u001a\u00020\u00022\u0006\u0010\r\u001a\u00020\u000eH\u0016J\u001a\u0010\u000f\u001a\u00020\u00102\u0006\u0010\u0011\u001a\u00020\u00122\b\u0010\u0013\u001a\u0004\u0018\u00010\u0002H\u0016J\b\u0010\u0014\u001a\u00020\u0015H\u0016R\u0016\u0010\u0006\u001a\n\u0012\u0004\u0012\u00020\u0002\u0018\u00010\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0016\u0010\b\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\t0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\n\u001a\u00020\u000bX\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0016", d2 = {"Lcom/rsa/archer/mobile/data/model/response/taskdetail/ContentPermissionJsonAdapter;", "Lcom/squareup/moshi/JsonAdapter;", "Lcom/rsa/archer/mobile/data/model/response/taskdetail/ContentPermission;", "moshi", "Lcom/squareup/moshi/Moshi;", "(Lcom/squareup/moshi/Moshi;)V", "constructorRef", "Ljava/lang/reflect/Constructor;", "nullableBooleanAdapter", "", "options", "Lcom/squareup/moshi/JsonReader$Options;", "fromJson", "reader", "Lcom/squareup/moshi/JsonReader;", "toJson", "", "writer", "Lcom/squareup/moshi/JsonWriter;", "value", "toString", "", "ArcherMobile_productionRelease"}, k = 1, mv = {1, 1, 16})
public final class ContentPermissionJsonAdapter extends JsonAdapter<ContentPermission> {
    public volatile Constructor<ContentPermission> constructorRef;

    public final JsonReader.Options options;

    public final JsonAdapter<Boolean> nullableBooleanAdapter;

    @Override
    public ContentPermission fromJson(JsonReader reader) {
        try {
            Intrinsics.checkParameterIsNotNull(reader, "reader");
            reader.beginObject();
            Boolean hasDelete = null;
            Boolean hasUpdate = null;
            int mask0 = -1;
            while (reader.hasNext()) {
                switch (reader.selectName(options)) {
                    case 0:
                        hasDelete = nullableBooleanAdapter.fromJson(reader);
                        mask0 = mask0 & 0xFFFFFFFE;
                        continue;

                    case 1:
                        hasUpdate = nullableBooleanAdapter.fromJson(reader);
                        mask0 = mask0 & 0xFFFFFFFD;
                        continue;

                    case -1:
                        // Unknown name, skip it.
                        reader.skipName();
                        reader.skipValue();
                        continue;
                }
            }
            reader.endObject();
            Constructor<ContentPermission> localConstructor = constructorRef;
            if (localConstructor == null) {
                localConstructor = ContentPermission.class.getDeclaredConstructor(Boolean.class, Boolean.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER);
                constructorRef = localConstructor;
                Intrinsics.checkExpressionValueIsNotNull(localConstructor, "ContentPermission::class\u2026his.constructorRef = it }");
            }
            ContentPermission instance = localConstructor.newInstance(hasDelete, hasUpdate, mask0, null);
            Intrinsics.checkExpressionValueIsNotNull(instance, "localConstructor.newInst\u2026mask0,\n        null\n    )");
            return instance;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder(39);
        stringBuilder.append("GeneratedJsonAdapter(");
        stringBuilder.append("ContentPermission");
        stringBuilder.append(')');
        String sb = stringBuilder.toString();
        Intrinsics.checkExpressionValueIsNotNull(sb, "StringBuilder(capacity).\u2026builderAction).toString()");
        return sb;
    }

    @Override
    public void toJson(JsonWriter writer, ContentPermission value_) throws IOException {
        Intrinsics.checkParameterIsNotNull(writer, "writer");
        if (value_ == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("HasDelete");
        nullableBooleanAdapter.toJson(writer, value_.getHasDelete());
        writer.name("HasUpdate");
        nullableBooleanAdapter.toJson(writer, value_.getHasUpdate());
        writer.endObject();
    }

    public ContentPermissionJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkParameterIsNotNull(moshi, "moshi");
        JsonReader.Options readerOptions = JsonReader.Options.of("HasDelete", "HasUpdate");
        Intrinsics.checkExpressionValueIsNotNull(readerOptions, "JsonReader.Options.of(\"HasDelete\", \"HasUpdate\")");
        this.options = readerOptions;
        JsonAdapter<Boolean> adapter = moshi.adapter(Boolean.class, EmptySet.INSTANCE, "hasDelete");
        Intrinsics.checkExpressionValueIsNotNull(adapter, "moshi.adapter(Boolean::c\u2026 emptySet(), \"hasDelete\")");
        this.nullableBooleanAdapter = adapter;
    }

    // Rethrows checked reflection exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
