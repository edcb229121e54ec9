package com.rsa.archer.mobile.data.model.response.taskdetail;

import com.squareup.moshi.Types;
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
import java.lang.reflect.Type;
import java.util.List;

/**
 * A [JsonAdapter] for [Section].
 */
@Metadata(
    bv = {1, 0, 3},
    d1 = "\0P\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\t\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0010\u0010\u0012\u001a\u00020\u00022\u0006\u0010\u0013\u001a\u00020\u0014H\u0016J\u001a\u0010\u0015\u001a\u00020\u00162\u0006\u0010\u0017\u001a\u00020\u00182\b\u0010\u0019\u001a\u0004\u0018\u00010\u0002H\u0016J\b\u0010\u001a\u001a\u00020\u000fH\u0016R\u0016\u0010\u0006\u001a\n\u0012\u0004\u0012\u00020\u0002\u0018\u00010\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001a\u0010\b\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\n0\t0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u001c\u0010\u000b\u001a\u0010\u0012\f\u0012\n\u0012\u0004\u0012\u00020\n\u0018\u00010\t0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\f\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\r0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\u000e\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u000f0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0010\u001a\u00020\u0011X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u001b",
    d2 = {"Lcom/rsa/archer/mobile/data/model/response/taskdetail/SectionJsonAdapter;", "Lcom/squareup/moshi/JsonAdapter;", "Lcom/rsa/archer/mobile/data/model/response/taskdetail/Section;", "moshi", "Lcom/squareup/moshi/Moshi;", "(Lcom/squareup/moshi/Moshi;)V", "constructorRef", "Ljava/lang/reflect/Constructor;", "listOfLayoutItemAdapter", "", "Lcom/rsa/archer/mobile/data/model/response/taskdetail/LayoutItem;", "nullableListOfLayoutItemAdapter", "nullableLongAdapter", "", "nullableStringAdapter", "", "options", "Lcom/squareup/moshi/JsonReader$Options;", "fromJson", "reader", "Lcom/squareup/moshi/JsonReader;", "toJson", "", "writer", "Lcom/squareup/moshi/JsonWriter;", "value", "toString", "ArcherMobile_productionRelease"},
    k = 1,
    mv = {1, 1, 16}
)
public final class SectionJsonAdapter extends JsonAdapter<Section> {
   public final JsonReader.Options options;
   public final JsonAdapter<Long> nullableLongAdapter;
   public final JsonAdapter<String> nullableStringAdapter;
   public final JsonAdapter<List<LayoutItem>> listOfLayoutItemAdapter;
   public final JsonAdapter<List<LayoutItem>> nullableListOfLayoutItemAdapter;
   public volatile Constructor<Section> constructorRef;

   @Override
   public Section fromJson(JsonReader reader) {
      try {
         Intrinsics.checkParameterIsNotNull(reader, "reader");
         int mask0 = -1;
         reader.beginObject();
         boolean itemsSet = false;
         boolean titleSet = false;
         Long sectionId = null;
         String sectionType = null;
         String name = null;
         List layoutItems = null;
         List items = null;
         String title = null;

         while(reader.hasNext()) {
            switch(reader.selectName(this.options)) {
            case -1:
               reader.skipName();
               reader.skipValue();
               break;
            case 0:
               sectionId = this.nullableLongAdapter.fromJson(reader);
               mask0 = mask0 & -2;
               break;
            case 1:
               sectionType = this.nullableStringAdapter.fromJson(reader);
               mask0 = mask0 & -3;
               break;
            case 2:
               name = this.nullableStringAdapter.fromJson(reader);
               mask0 = mask0 & -5;
               break;
            case 3:
               List layoutItemsValue = this.listOfLayoutItemAdapter.fromJson(reader);
               if (layoutItemsValue == null) {
                  throw Util.unexpectedNull("layoutItems", "LayoutItems", reader);
               }

               layoutItems = layoutItemsValue;
               break;
            case 4:
               items = this.nullableListOfLayoutItemAdapter.fromJson(reader);
               itemsSet = true;
               break;
            case 5:
               title = this.nullableStringAdapter.fromJson(reader);
               titleSet = true;
            }
         }

         reader.endObject();
         Constructor<Section> localConstructor = this.constructorRef;
         if (localConstructor == null) {
            this.constructorRef = localConstructor = Section.class.getDeclaredConstructor(Long.class, String.class, String.class, List.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
            Intrinsics.checkExpressionValueIsNotNull(localConstructor, "Section::class.java.getD\u2026his.constructorRef = it }");
         }

         Object[] args = new Object[6];
         args[0] = sectionId;
         args[1] = sectionType;
         args[2] = name;
         if (layoutItems == null) {
            throw Util.missingProperty("layoutItems", "LayoutItems", reader);
         } else {
            args[3] = layoutItems;
            args[4] = mask0;
            args[5] = null;
            Object instance = localConstructor.newInstance(args);
            Intrinsics.checkExpressionValueIsNotNull(instance, "localConstructor.newInst\u2026mask0,\n        null\n    )");
            Section section = (Section)instance;
            section.setItems(itemsSet ? items : section.getItems());
            section.setTitle(titleSet ? title : section.getTitle());
            return section;
         }
      } catch (Throwable throwable) {
         throw sneakyThrow(throwable);
      }
   }

   @Override
   public void toJson(JsonWriter writer, Section value) throws IOException {
      Intrinsics.checkParameterIsNotNull(writer, "writer");
      if (value == null) {
         throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.beginObject();
         writer.name("SectionId");
         this.nullableLongAdapter.toJson(writer, value.getSectionId());
         writer.name("SectionType");
         this.nullableStringAdapter.toJson(writer, value.getSectionType());
         writer.name("Name");
         this.nullableStringAdapter.toJson(writer, value.getName());
         writer.name("LayoutItems");
         this.listOfLayoutItemAdapter.toJson(writer, value.getLayoutItems());
         writer.name("items");
         this.nullableListOfLayoutItemAdapter.toJson(writer, value.getItems());
         writer.name("title");
         this.nullableStringAdapter.toJson(writer, value.getTitle());
         writer.endObject();
      }
   }

   @Override
   public String toString() {
      return StringUtils.buildStringWithChar(29, "GeneratedJsonAdapter(", "Section", ')', "StringBuilder(capacity).\u2026builderAction).toString()");
   }

   public SectionJsonAdapter(Moshi moshi) {
      super();
      Intrinsics.checkParameterIsNotNull(moshi, "moshi");
      JsonReader.Options readerOptions = JsonReader.Options.of("SectionId", "SectionType", "Name", "LayoutItems", "items", "title");
      Intrinsics.checkExpressionValueIsNotNull(readerOptions, "JsonReader.Options.of(\"S\u2026Items\", \"items\", \"title\")");
      this.options = readerOptions;
      JsonAdapter adapter = moshi.adapter(Long.class, EmptySet.INSTANCE, "sectionId");
      Intrinsics.checkExpressionValueIsNotNull(adapter, "moshi.adapter(Long::clas\u2026 emptySet(), \"sectionId\")");
      this.nullableLongAdapter = adapter;
      adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "sectionType");
      Intrinsics.checkExpressionValueIsNotNull(adapter, "moshi.adapter(String::cl\u2026mptySet(), \"sectionType\")");
      this.nullableStringAdapter = adapter;
      adapter = moshi.adapter(Types.newParameterizedType(List.class, new Type[]{(Type)LayoutItem.class}), EmptySet.INSTANCE, "layoutItems");
      Intrinsics.checkExpressionValueIsNotNull(adapter, "moshi.adapter(Types.newP\u2026mptySet(), \"layoutItems\")");
      this.listOfLayoutItemAdapter = adapter;
      adapter = moshi.adapter(Types.newParameterizedType(List.class, new Type[]{(Type)LayoutItem.class}), EmptySet.INSTANCE, "items");
      Intrinsics.checkExpressionValueIsNotNull(adapter, "moshi.adapter(Types.newP\u2026     emptySet(), \"items\")");
      this.nullableListOfLayoutItemAdapter = adapter;
   }

   // Rethrows checked reflection exceptions without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
