/*
 * Converts between EditedFieldContent and a JSON object with the keys Type, FieldId and
 * FieldValues through Moshi. The constructor gets one delegate adapter per property from the
 * supplied Moshi instance. fromJson reads the keys through those delegates and records in a bit
 * mask which ones were present. It then builds the object through a constructor found by
 * reflection and cached after first use. toJson writes the three keys back in the same order,
 * unknown input keys are skipped, and any failure is rethrown unwrapped.
 */
package com.rsa.archer.mobile.data.model.response.taskdetail;

import com.squareup.moshi.JsonAdapter;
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
 * Moshi JSON adapter for {@link EditedFieldContent}.
 */

public final class EditedFieldContentJsonAdapter extends JsonAdapter<EditedFieldContent> {

    /**
     * Option indexes 0, 1 and 2 map to Type, FieldId and FieldValues; the switch cases and mask
     * bits in fromJson depend on this order, so a reordered or inserted key must be matched in
     * both places.
     */
    public final JsonReader.Options options;

    public final JsonAdapter<String> nullableStringAdapter;

    public final JsonAdapter<Long> nullableLongAdapter;

    public final JsonAdapter<List<EditedFieldValue>> nullableListOfEditedFieldValueAdapter;

    /**
     * Set on the first fromJson call and reused afterwards; volatile so a reference stored by one
     * thread is seen by others, and threads racing on the first call just repeat the same lookup.
     */
    public volatile Constructor<EditedFieldContent> constructorRef;

    public EditedFieldContentJsonAdapter(Moshi moshi) {
        JsonReader.Options readerOptions = JsonReader.Options.of("Type", "FieldId", "FieldValues");
        this.options = readerOptions;
        // The third argument is the property name Moshi uses in its error messages, not the JSON
        // key.
        JsonAdapter<String> stringAdapter = moshi.adapter(String.class, Collections.emptySet(), "type");
        this.nullableStringAdapter = stringAdapter;
        JsonAdapter<Long> longAdapter = moshi.adapter(Long.class, Collections.emptySet(), "fieldId");
        this.nullableLongAdapter = longAdapter;
        // Building List<EditedFieldValue> as a parameterized type keeps the element type at
        // runtime so Moshi can choose the element adapter.
        JsonAdapter<List<EditedFieldValue>> listAdapter = moshi.adapter(Types.newParameterizedType(List.class, new Type[]{EditedFieldValue.class}), Collections.emptySet(), "fieldValues");
        this.nullableListOfEditedFieldValueAdapter = listAdapter;
    }

    @Override
    public EditedFieldContent fromJson(JsonReader reader) {
        try {
            reader.beginObject();
            // These stay null when their keys are absent; the mask, not the null, tells the
            // constructor whether a value was given.
            String type = null;
            Long fieldId = null;
            List<EditedFieldValue> fieldValues = null;
            // Each property that is read clears its bit; the synthetic constructor applies defaults for bits still set
            int mask = -1;

            while (reader.hasNext()) {
                int index = reader.selectName(this.options);
                switch (index) {
                    // selectName returns -1 for a key missing from options; both the name and its
                    // value must be skipped to keep the reader on the next key.
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        continue;
                    case 0:
                        type = this.nullableStringAdapter.fromJson(reader);
                        // -2 is ~1 and clears bit 0; for input with only Type and FieldValues the
                        // mask ends as -1 & -2 & -5 = -6, leaving bit 1 (FieldId) set so it takes
                        // its default.
                        mask &= -2;
                        break;
                    case 1:
                        fieldId = this.nullableLongAdapter.fromJson(reader);
                        mask &= -3;
                        break;
                    case 2:
                        fieldValues = this.nullableListOfEditedFieldValueAdapter.fromJson(reader);
                        mask &= -5;
                        break;
                    default:
                        break;
                }
            }

            // endObject consumes the closing brace so the reader sits past this object for any
            // enclosing adapter before construction starts.
            reader.endObject();
            Constructor<EditedFieldContent> constructor = this.constructorRef;
            if (constructor == null) {
                // The lookup expects three properties, then the int mask, then the marker type.
                // This must match EditedFieldContent's default-arguments constructor.
                constructor = EditedFieldContent.class.getDeclaredConstructor(
                        new Class[]{String.class, Long.class, List.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
                        }
                );
                this.constructorRef = constructor;
            }

            // The trailing null fills the marker parameter; if the constructor itself throws,
            // reflection wraps that in InvocationTargetException, which is rethrown as is.
            return constructor.newInstance(type, fieldId, fieldValues, mask, null);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void toJson(JsonWriter writer, EditedFieldContent value) throws IOException {
        // Each value goes through the same delegate used for reading, in option order, so fromJson
        // can read the written object back.
        if (value != null) {
            writer.beginObject();
            writer.name("Type");
            this.nullableStringAdapter.toJson(writer, value.getType());
            writer.name("FieldId");
            this.nullableLongAdapter.toJson(writer, value.getFieldId());
            writer.name("FieldValues");
            this.nullableListOfEditedFieldValueAdapter.toJson(writer, value.getFieldValues());
            writer.endObject();
        } else {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
    }

    @Override
    public String toString() {
        // The capacity is 21 for "GeneratedJsonAdapter(" plus 18 for "EditedFieldContent" plus 1 for
        // ')', which gives 40.
        StringBuilder builder = new StringBuilder(40);
        builder.append("GeneratedJsonAdapter(");
        builder.append("EditedFieldContent");
        builder.append(')');
        return builder.toString();
    }

    // Rethrows checked reflection exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
