/*
 * Converts a LayoutAction to and from a JSON object with five keys, of which only @odata.type is
 * required. fromJson reads the keys in any order into locals and clears a mask bit for each
 * optional property it reads. It then passes all values, the mask and a null marker to
 * LayoutAction's reflective defaults constructor, cached in constructorRef after the first lookup.
 * toJson writes all five keys in a fixed order.
 */
package com.rsa.archer.mobile.data.model.response.taskdetail;

public final class LayoutActionJsonAdapter extends com.squareup.moshi.JsonAdapter<LayoutAction> {

    public final com.squareup.moshi.JsonReader.Options options;
    public final com.squareup.moshi.JsonAdapter<String> stringAdapter;
    public final com.squareup.moshi.JsonAdapter<String> nullableStringAdapter;
    public final com.squareup.moshi.JsonAdapter<Long> nullableLongAdapter;
    public volatile java.lang.reflect.Constructor<LayoutAction> constructorRef;

    public LayoutActionJsonAdapter(com.squareup.moshi.Moshi moshi) {
        // Indexes 0 to 4 of these names are the cases in fromJson's switch; reordering them would
        // route values to the wrong properties.
        options = com.squareup.moshi.JsonReader.Options.of(
                "@odata.type", // key in api
                "Type",
                "LayoutItemId",
                "SectionId",
                "Action"
          );

        // Two String adapters are kept apart so that stringAdapter's result, for the required
        // @odata.type, is checked for null, while the other adapter lets null through.
        stringAdapter = moshi.adapter(String.class, kotlin.collections.SetsKt.emptySet(), "odatatype");
        nullableStringAdapter = moshi.adapter(String.class, kotlin.collections.SetsKt.emptySet(), "type");
        nullableLongAdapter = moshi.adapter(Long.class, kotlin.collections.SetsKt.emptySet(), "layoutItemId");
    }

    @Override
    public LayoutAction fromJson(com.squareup.moshi.JsonReader reader) {
        try {
            // a cleared bit marks a property that was read, so the defaults constructor keeps its value
            int mask = 0xffffffff;
            String odatatype = null;
            String type = null;
            Long layoutItemId = null;
            Long sectionId = null;
            String action = null;

            reader.beginObject();
            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;

                    case 0:
                        // @odata.type
                        odatatype = this.stringAdapter.fromJson(reader);
                        // An explicit JSON null fails here with unexpectedNull, naming both the
                        // property and the JSON key; an absent key is caught only after the loop.
                        if (odatatype == null) {
                            throw com.squareup.moshi.internal.Util.unexpectedNull("odatatype", "@odata.type", reader);
                        }

                        // No mask bit is cleared for @odata.type, so bit 0 stays set; the optional
                        // properties use bits 1 to 4.
                        break;
                    case 1:
                        // Type
                        type = this.nullableStringAdapter.fromJson(reader);
                        mask &= 0xfffffffd;
                        break;
                    case 2:
                        // LayoutItemId
                        layoutItemId = this.nullableLongAdapter.fromJson(reader);
                        mask &= 0xfffffffb;
                        break;
                    case 3:
                        // SectionId
                        sectionId = this.nullableLongAdapter.fromJson(reader);
                        mask &= 0xfffffff7;
                        break;
                    case 4:
                        // Action
                        action = this.nullableStringAdapter.fromJson(reader);
                        mask &= 0xffffffef;
                        // Example: a body holding only @odata.type and Action ends with mask
                        // 0xffffffef, leaving bits 1 to 3 set, so the constructor uses its
                        // defaults for type, layoutItemId and sectionId.
                        break;
                }
            }

            reader.endObject();
            java.lang.reflect.Constructor<LayoutAction> localConstructor = this.constructorRef;
            // Resolved by reflection on first use and reused afterwards; two concurrent first
            // calls may both resolve and store it.
            if (localConstructor == null) {
                localConstructor = LayoutAction.class.getDeclaredConstructor(String.class, String.class, Long.class, Long.class, String.class, int.class, com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = localConstructor;
            }

            // Seven slots: the five properties in constructor order, then the mask and the marker
            // argument.
            Object[] arguments = new Object[7];
            // A missing @odata.type throws missingProperty, so this adapter never builds a
            // LayoutAction without it.
            if (odatatype == null)
                throw com.squareup.moshi.internal.Util.missingProperty("odatatype", "@odata.type", reader);

            arguments[0] = odatatype;
            arguments[1] = type;
            arguments[2] = layoutItemId;
            arguments[3] = sectionId;
            arguments[4] = action;
            arguments[5] = mask;
            arguments[6] = null;
            LayoutAction layoutAction = localConstructor.newInstance(arguments);
            return layoutAction;
        } catch (Throwable thrown) {
            // Errors from unexpectedNull, missingProperty, I/O and reflection all leave through
            // here unchanged.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void toJson(com.squareup.moshi.JsonWriter writer, LayoutAction layoutAction) throws java.io.IOException {
        if (layoutAction == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }

        writer.beginObject();
        writer.name("@odata.type");
        stringAdapter.toJson(writer, layoutAction.getOdatatype());

        writer.name("Type");
        nullableStringAdapter.toJson(writer, layoutAction.getType());

        writer.name("LayoutItemId");
        nullableLongAdapter.toJson(writer, layoutAction.getLayoutItemId());

        writer.name("SectionId");
        nullableLongAdapter.toJson(writer, layoutAction.getSectionId());

        writer.name("Action");
        nullableStringAdapter.toJson(writer, layoutAction.getAction());

        writer.endObject();
    }

    @Override
    public String toString() {
        // Capacity 34 is the exact length of GeneratedJsonAdapter(LayoutAction): 21 + 12 + 1
        // characters.
        return new StringBuilder(34).append("GeneratedJsonAdapter(").append("LayoutAction").append(')').toString();
    }

    // rethrows checked exceptions (I/O, reflection) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked, erased cast lets the original throwable propagate while the
        // RuntimeException return type allows throw sneakyThrow(...).
        throw (T) thrown;
    }
}
