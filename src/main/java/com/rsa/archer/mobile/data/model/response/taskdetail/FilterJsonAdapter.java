/*
 * Converts a Filter to and from a JSON object with the keys LayoutObjectId, OperatorLogic and
 * Conditions, handing each value to a nullable adapter obtained from Moshi. fromJson reads the
 * keys in any order and records in a bit mask which ones were present. It then builds the result
 * through Filter's reflective defaults constructor, which is looked up once and cached in
 * constructorRef. toJson writes the same three keys in a fixed order.
 */
package com.rsa.archer.mobile.data.model.response.taskdetail;

public final class FilterJsonAdapter extends com.squareup.moshi.JsonAdapter<com.rsa.archer.mobile.data.model.response.taskdetail.Filter> {
    public final com.squareup.moshi.JsonReader.Options options;

    public final com.squareup.moshi.JsonAdapter<java.lang.Integer> nullableIntAdapter;
    public final com.squareup.moshi.JsonAdapter<java.lang.String> nullableStringAdapter;
    public final com.squareup.moshi.JsonAdapter<java.util.List<com.rsa.archer.mobile.data.model.response.taskdetail.Condition>> nullableListOfConditionAdapter;

    public volatile java.lang.reflect.Constructor<com.rsa.archer.mobile.data.model.response.taskdetail.Filter> constructorRef;

    public FilterJsonAdapter(com.squareup.moshi.Moshi moshi) {
        // Each name's position here is the index selectName returns, so fromJson's cases 0, 1 and
        // 2 must follow this order; names match exactly, including case.
        options = com.squareup.moshi.JsonReader.Options.of(
                "LayoutObjectId", // key in api
                "OperatorLogic", // key in api

          "Conditions");

        nullableIntAdapter = moshi.adapter(Integer.class, kotlin.collections.SetsKt.emptySet(), "layoutObjectId");
        nullableStringAdapter = moshi.adapter(String.class, kotlin.collections.SetsKt.emptySet(), "operatorLogic");
        nullableListOfConditionAdapter = moshi.adapter(com.squareup.moshi.Types.newParameterizedType(java.util.List.class, com.rsa.archer.mobile.data.model.response.taskdetail.Condition.class), kotlin.collections.SetsKt.emptySet(),
          "conditions");
    }

    @Override
    public com.rsa.archer.mobile.data.model.response.taskdetail.Filter fromJson(com.squareup.moshi.JsonReader reader) {
        try {
            Integer layoutObjectId = null;
            String operatorLogic = null;
            java.util.List<com.rsa.archer.mobile.data.model.response.taskdetail.Condition> conditions = null;
            // a cleared bit marks a property that was read, so the defaults constructor keeps its value
            int mask = 0xffffffff;
            reader.beginObject();
            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    case -1:
                        // selectName leaves an unknown name unconsumed, so the name and its whole
                        // value, scalar or nested, are skipped here.
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        // layoutObjectId
                        layoutObjectId = this.nullableIntAdapter.fromJson(reader);
                        // Clears bit 0; OperatorLogic and Conditions use bits 1 and 2. A key sent
                        // twice just overwrites the variable and clears the same bit again.
                        mask &= 0xfffffffe;
                        break;
                    case 1:
                        // operatorLogic
                        operatorLogic = this.nullableStringAdapter.fromJson(reader);
                        mask &= 0xfffffffd;
                        break;
                    case 2:
                        // conditions
                        conditions = this.nullableListOfConditionAdapter.fromJson(reader);
                        // Example: a body with only LayoutObjectId and Conditions leaves mask at
                        // 0xfffffffa, so bit 1 stays set and the constructor supplies its own
                        // default for operatorLogic instead of the null held here.
                        mask &= 0xfffffffb;
                        break;
                }
            }

            reader.endObject();
            java.lang.reflect.Constructor<com.rsa.archer.mobile.data.model.response.taskdetail.Filter> constructor
             = this.constructorRef;
            // The constructor is resolved by reflection on the first call and reused afterwards;
            // concurrent first calls may each resolve it and store an equivalent constructor.
            if (constructor == null) {
                constructor
                 = com.rsa.archer.mobile.data.model.response.taskdetail.Filter.class.getDeclaredConstructor(Integer.class, String.class, java.util.List.class, int.class, com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = constructor;
            }

            return constructor.newInstance(layoutObjectId, operatorLogic, conditions, mask, null);
        } catch (Throwable thrown) {
            // Reflection failures, including an InvocationTargetException wrapping an error thrown
            // inside the constructor, are rethrown as they are, without unwrapping.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void toJson(com.squareup.moshi.JsonWriter writer, com.rsa.archer.mobile.data.model.response.taskdetail.Filter filter) throws java.io.IOException {
        if (filter == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }

        writer.beginObject();
        writer.name("LayoutObjectId");
        // Each value goes through its nullable adapter, so a null property is passed to the writer
        // as a null value rather than rejected.
        nullableIntAdapter.toJson(writer, filter.getLayoutObjectId());
        writer.name("OperatorLogic");
        nullableStringAdapter.toJson(writer, filter.getOperatorLogic());
        writer.name("Conditions");
        nullableListOfConditionAdapter.toJson(writer, filter.getConditions());
        writer.endObject();
    }

    @Override
    public String toString() {
        // Capacity 28 is the exact length of the result, GeneratedJsonAdapter(Filter): 21 + 6 + 1
        // characters.
        return new StringBuilder(28).append("GeneratedJsonAdapter(").append("Filter").append(')').toString();
    }

    // rethrows checked exceptions (I/O, reflection) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked and erased, so the original throwable
        // propagates; the RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
