package com.rsa.archer.mobile.data.model.response.taskdetail;

import common.util.StringUtils;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import kotlin.Metadata;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Collections;

@Metadata(bv = {1, 0, 3}, d1 = "\0D\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\t\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0010\u0010\u000e\u001a\u00020\u00022\u0006\u0010\u000f\u001a\u00020\u0010H\u0016J\u001a\u0010\u0011\u001a\u00020\u00122\u0006\u0010\u0013\u001a\u00020\u00142\b\u0010\u0015\u001a\u0004\u0018\u00010\u0002H\u0016J\b\u0010\u0016\u001a\u00020\u000bH\u0016R\u0016\u0010\u0006\u001a\n\u0012\u0004\u0012\u00020\u0002\u0018\u00010\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0016\u0010\b\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\t0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\n\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u000b0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\f\u001a\u00020\rX\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0017", d2 = {"Lcom/rsa/archer/mobile/data/model/response/taskdetail/EditedFieldValueJsonAdapter;", "Lcom/squareup/moshi/JsonAdapter;", "Lcom/rsa/archer/mobile/data/model/response/taskdetail/EditedFieldValue;", "moshi", "Lcom/squareup/moshi/Moshi;", "(Lcom/squareup/moshi/Moshi;)V", "constructorRef", "Ljava/lang/reflect/Constructor;", "nullableLongAdapter", "", "nullableStringAdapter", "", "options", "Lcom/squareup/moshi/JsonReader$Options;", "fromJson", "reader", "Lcom/squareup/moshi/JsonReader;", "toJson", "", "writer", "Lcom/squareup/moshi/JsonWriter;", "value", "toString", "ArcherMobile_productionRelease"}, k = 1, mv = {1, 1, 16})
public final class EditedFieldValueJsonAdapter extends JsonAdapter<EditedFieldValue> {
    public volatile Constructor<EditedFieldValue> constructorRef;

    public final JsonReader.Options options;
    public final JsonAdapter<Long> nullableLongAdapter;
    public final JsonAdapter<String> nullableStringAdapter;

    public EditedFieldValueJsonAdapter(Moshi moshi) {
        JsonReader.Options jsonOptions = JsonReader.Options.of("ItemId", "Value", "Type");
        this.options = jsonOptions;
        JsonAdapter longAdapter = moshi.adapter(Long.class, Collections.emptySet(), "itemId");
        this.nullableLongAdapter = longAdapter;
        JsonAdapter stringAdapter = moshi.adapter(String.class, Collections.emptySet(), "value");
        this.nullableStringAdapter = stringAdapter;
    }

    @Override // com.squareup.moshi.JsonAdapter
    public EditedFieldValue fromJson(JsonReader reader) {
        try {
            reader.beginObject();
            // Each cleared bit in mask0 marks a constructor property read from JSON; set bits use the default value.
            int mask0 = -1;
            Long itemId = null;
            String value = null;
            String type = null;
            while (reader.hasNext()) {
                int index = reader.selectName(this.options);
                if (index != -1) {
                    if (index != 0) {
                        if (index != 1) {
                            if (index == 2) {
                                type = this.nullableStringAdapter.fromJson(reader);
                                mask0 &= (int) 4294967291L;
                            }
                        } else {
                            value = this.nullableStringAdapter.fromJson(reader);
                            mask0 &= (int) 4294967293L;
                        }
                    } else {
                        itemId = this.nullableLongAdapter.fromJson(reader);
                        mask0 &= (int) 4294967294L;
                    }
                } else {
                    reader.skipName();
                    reader.skipValue();
                }
            }
            reader.endObject();
            Constructor<EditedFieldValue> constructor = this.constructorRef;
            if (constructor == null) {
                constructor = EditedFieldValue.class.getDeclaredConstructor(Long.class, String.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = constructor;
            }
            return constructor.newInstance(itemId, value, type, Integer.valueOf(mask0), null);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Override // com.squareup.moshi.JsonAdapter
    public void toJson(JsonWriter writer, EditedFieldValue editedFieldValue) throws IOException {
        if (editedFieldValue != null) {
            writer.beginObject();
            writer.name("ItemId");
            this.nullableLongAdapter.toJson(writer, editedFieldValue.getItemId());
            writer.name("Value");
            this.nullableStringAdapter.toJson(writer, editedFieldValue.getValue());
            writer.name("Type");
            this.nullableStringAdapter.toJson(writer, editedFieldValue.getType());
            writer.endObject();
        } else {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
    }

    @Override
    public String toString() {
        return StringUtils.buildStringWithChar(38, "GeneratedJsonAdapter(", "EditedFieldValue", ')', "StringBuilder(capacity).…builderAction).toString()");
    }

    // Rethrows any throwable without declaring it, so checked reflection exceptions pass through unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
