package com.rsa.archer.mobile.data.model.response.taskdetail;

import common.util.StringUtils;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import kotlin.Metadata;
import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.lang.reflect.Constructor;

/**
 * A [JsonAdapter] for [Rule].
 */
@Metadata(
    bv = {1, 0, 3},
    d1 = "\0L\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0010\u0010\u0011\u001a\u00020\u00022\u0006\u0010\u0012\u001a\u00020\u0013H\u0016J\u001a\u0010\u0014\u001a\u00020\u00152\u0006\u0010\u0016\u001a\u00020\u00172\b\u0010\u0018\u001a\u0004\u0018\u00010\u0002H\u0016J\b\u0010\u0019\u001a\u00020\u000eH\u0016R\u0016\u0010\u0006\u001a\n\u0012\u0004\u0012\u00020\u0002\u0018\u00010\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0014\u0010\b\u001a\b\u0012\u0004\u0012\u00020\t0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\n\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u000b0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\f\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\t0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\r\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u000e0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u000f\u001a\u00020\u0010X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u001a",
    d2 = {"Lcom/rsa/archer/mobile/data/model/response/taskdetail/RuleJsonAdapter;", "Lcom/squareup/moshi/JsonAdapter;", "Lcom/rsa/archer/mobile/data/model/response/taskdetail/Rule;", "moshi", "Lcom/squareup/moshi/Moshi;", "(Lcom/squareup/moshi/Moshi;)V", "constructorRef", "Ljava/lang/reflect/Constructor;", "intAdapter", "", "nullableBooleanAdapter", "", "nullableIntAdapter", "nullableStringAdapter", "", "options", "Lcom/squareup/moshi/JsonReader$Options;", "fromJson", "reader", "Lcom/squareup/moshi/JsonReader;", "toJson", "", "writer", "Lcom/squareup/moshi/JsonWriter;", "value", "toString", "ArcherMobile_productionRelease"},
    k = 1,
    mv = {1, 1, 16}
)
public final class RuleJsonAdapter extends JsonAdapter<Rule> {
   public final JsonReader.Options options;
   public final JsonAdapter<Integer> intAdapter;
   public final JsonAdapter<Boolean> nullableBooleanAdapter;
   public final JsonAdapter<Integer> nullableIntAdapter;
   public final JsonAdapter<String> nullableStringAdapter;
   public volatile Constructor<Rule> constructorRef;

   @Override
   public Rule fromJson(JsonReader reader) {
      try {
         Intrinsics.checkParameterIsNotNull(reader, "reader");
         int mask0 = -1;
         reader.beginObject();
         Integer layoutId = null;
         Boolean isActive = null;
         Integer filterId = null;
         Integer layoutObjectId = null;
         String name = null;
         String alias = null;
         String guid = null;
         String description = null;

         while(reader.hasNext()) {
            switch(reader.selectName(this.options)) {
            case -1:
               reader.skipName();
               reader.skipValue();
               break;
            case 0:
               Integer layoutIdValue = this.intAdapter.fromJson(reader);
               if (layoutIdValue == null) {
                  throw Util.unexpectedNull("layoutId", "LayoutId", reader);
               }

               layoutId = layoutIdValue.intValue();
               break;
            case 1:
               isActive = this.nullableBooleanAdapter.fromJson(reader);
               mask0 = mask0 & -3;
               break;
            case 2:
               filterId = this.nullableIntAdapter.fromJson(reader);
               mask0 = mask0 & -5;
               break;
            case 3:
               layoutObjectId = this.nullableIntAdapter.fromJson(reader);
               mask0 = mask0 & -9;
               break;
            case 4:
               name = this.nullableStringAdapter.fromJson(reader);
               mask0 = mask0 & -17;
               break;
            case 5:
               alias = this.nullableStringAdapter.fromJson(reader);
               mask0 = mask0 & -33;
               break;
            case 6:
               guid = this.nullableStringAdapter.fromJson(reader);
               mask0 = mask0 & -65;
               break;
            case 7:
               description = this.nullableStringAdapter.fromJson(reader);
               mask0 = mask0 & -129;
            }
         }

         reader.endObject();
         Constructor<Rule> localConstructor = this.constructorRef;
         if (localConstructor == null) {
            Class<Rule> ruleClass = Rule.class;
            Class[] parameterTypes = new Class[10];
            parameterTypes[0] = Integer.TYPE;
            parameterTypes[1] = Boolean.class;
            parameterTypes[2] = Integer.class;
            parameterTypes[3] = Integer.class;
            parameterTypes[4] = String.class;
            parameterTypes[5] = String.class;
            parameterTypes[6] = String.class;
            parameterTypes[7] = String.class;
            parameterTypes[8] = Integer.TYPE;
            parameterTypes[9] = Util.DEFAULT_CONSTRUCTOR_MARKER;
            this.constructorRef = localConstructor = ruleClass.getDeclaredConstructor(parameterTypes);
            Intrinsics.checkExpressionValueIsNotNull(localConstructor, "Rule::class.java.getDecl\u2026tructorRef =\n        it }");
         }

         Object[] args = new Object[10];
         if (layoutId == null) {
            throw Util.missingProperty("layoutId", "LayoutId", reader);
         } else {
            args[0] = layoutId;
            args[1] = isActive;
            args[2] = filterId;
            args[3] = layoutObjectId;
            args[4] = name;
            args[5] = alias;
            args[6] = guid;
            args[7] = description;
            args[8] = mask0;
            args[9] = null;
            Object instance = localConstructor.newInstance(args);
            Intrinsics.checkExpressionValueIsNotNull(instance, "localConstructor.newInst\u2026mask0,\n        null\n    )");
            return (Rule)instance;
         }
      } catch (Throwable throwable) {
         throw sneakyThrow(throwable);
      }
   }

   @Override
   public void toJson(JsonWriter writer, Rule value) throws IOException {
      Intrinsics.checkParameterIsNotNull(writer, "writer");
      if (value == null) {
         throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.beginObject();
         writer.name("LayoutId");
         this.intAdapter.toJson(writer, value.getLayoutId());
         writer.name("IsActive");
         this.nullableBooleanAdapter.toJson(writer, value.isActive());
         writer.name("FilterId");
         this.nullableIntAdapter.toJson(writer, value.getFilterId());
         writer.name("LayoutObjectId");
         this.nullableIntAdapter.toJson(writer, value.getLayoutObjectId());
         writer.name("Name");
         this.nullableStringAdapter.toJson(writer, value.getName());
         writer.name("Alias");
         this.nullableStringAdapter.toJson(writer, value.getAlias());
         writer.name("Guid");
         this.nullableStringAdapter.toJson(writer, value.getGuid());
         writer.name("Description");
         this.nullableStringAdapter.toJson(writer, value.getDescription());
         writer.endObject();
      }
   }

   @Override
   public String toString() {
      return StringUtils.buildStringWithChar(26, "GeneratedJsonAdapter(", "Rule", ')', "StringBuilder(capacity).\u2026builderAction).toString()");
   }

   public RuleJsonAdapter(Moshi moshi) {
      super();
      Intrinsics.checkParameterIsNotNull(moshi, "moshi");
      JsonReader.Options readerOptions = JsonReader.Options.of("LayoutId", "IsActive", "FilterId", "LayoutObjectId", "Name", "Alias", "Guid", "Description");
      Intrinsics.checkExpressionValueIsNotNull(readerOptions, "JsonReader.Options.of(\"L\u2026\", \"Guid\", \"Description\")");
      this.options = readerOptions;
      JsonAdapter adapter = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "layoutId");
      Intrinsics.checkExpressionValueIsNotNull(adapter, "moshi.adapter(Int::class\u2026, emptySet(), \"layoutId\")");
      this.intAdapter = adapter;
      adapter = moshi.adapter(Boolean.class, EmptySet.INSTANCE, "isActive");
      Intrinsics.checkExpressionValueIsNotNull(adapter, "moshi.adapter(Boolean::c\u2026, emptySet(), \"isActive\")");
      this.nullableBooleanAdapter = adapter;
      adapter = moshi.adapter(Integer.class, EmptySet.INSTANCE, "filterId");
      Intrinsics.checkExpressionValueIsNotNull(adapter, "moshi.adapter(Int::class\u2026  emptySet(), \"filterId\")");
      this.nullableIntAdapter = adapter;
      adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "name");
      Intrinsics.checkExpressionValueIsNotNull(adapter, "moshi.adapter(String::cl\u2026      emptySet(), \"name\")");
      this.nullableStringAdapter = adapter;
   }

   // Rethrows checked reflection exceptions without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
