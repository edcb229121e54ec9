package com.rsa.archer.mobile.data.model;

import common.util.StringUtils;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;

import kotlin.Metadata;
import kotlin.collections.EmptySet;

@Metadata(bv = {1, 0, 3}, d1 = "\0>\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0010\u0010\r\u001a\u00020\u00022\u0006\u0010\u000e\u001a\u00020\u000fH\u0016J\u001a\u0010\u0010\u001a\u00020\u00112\u0006\u0010\u0012\u001a\u00020\u00132\b\u0010\u0014\u001a\u0004\u0018\u00010\u0002H\u0016J\b\u0010\u0015\u001a\u00020\tH\u0016R\u0014\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\u00070\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\b\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\t0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\n\u001a\u00020\u000bX\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\f\u001a\b\u0012\u0004\u0012\u00020\t0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0016", d2 = {"Lcom/rsa/archer/mobile/data/model/ResponseJsonAdapter;", "Lcom/squareup/moshi/JsonAdapter;", "Lcom/rsa/archer/mobile/data/model/Response;", "moshi", "Lcom/squareup/moshi/Moshi;", "(Lcom/squareup/moshi/Moshi;)V", "intAdapter", "", "nullableStringAdapter", "", "options", "Lcom/squareup/moshi/JsonReader$Options;", "stringAdapter", "fromJson", "reader", "Lcom/squareup/moshi/JsonReader;", "toJson", "", "writer", "Lcom/squareup/moshi/JsonWriter;", "value", "toString", "ArcherMobile_productionRelease"}, k = 1, mv = {1, 1, 16})
public final class ResponseJsonAdapter extends JsonAdapter<Response> {
   public final JsonReader.Options options;
   public final JsonAdapter<Integer> intAdapter;
   public final JsonAdapter<String> nullableStringAdapter;
   public final JsonAdapter<String> stringAdapter;

   public ResponseJsonAdapter(Moshi moshi) {
      super();
      JsonReader.Options readerOptions = JsonReader.Options.of("code", "errorBody", "from");
      this.options = readerOptions;
      JsonAdapter adapter = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "code");
      this.intAdapter = adapter;
      adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "errorBody");
      this.nullableStringAdapter = adapter;
      adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "from");
      this.stringAdapter = adapter;
   }

   @Override
   public Response fromJson(JsonReader reader) throws IOException {
      Integer code = null;
      // set once "errorBody" appears, so an explicit null is kept
      int errorBodySet = 0;
      reader.beginObject();
      String errorBody = null;
      String from = null;

      while(reader.hasNext()) {
         int index = reader.selectName(this.options);
         if(index != -1) {
            if(index != 0) {
               if(index != 1) {
                  if(index == 2) {
                     from = this.stringAdapter.fromJson(reader);
                     if(from == null) {
                        JsonDataException error = Util.unexpectedNull("from", "from", reader);
                        throw error;
                     }
                  }
               } else {
                  errorBody = this.nullableStringAdapter.fromJson(reader);
                  errorBodySet = 1;
               }
            } else {
               Integer parsedCode = this.intAdapter.fromJson(reader);
               if(parsedCode == null) {
                  JsonDataException error = Util.unexpectedNull("code", "code", reader);
                  throw error;
               }
               code = parsedCode;
            }
         } else {
            reader.skipName();
            reader.skipValue();
         }
      }

      reader.endObject();
      Response response = new Response();
      response.setCode(code != null?code.intValue():response.getCode());
      if(errorBodySet == 0) {
         errorBody = response.getErrorBody();
      }

      response.setErrorBody(errorBody);
      if(from == null) {
         from = response.getFrom();
      }

      response.setFrom(from);
      return response;
   }

   @Override
   public void toJson(JsonWriter writer, Response value) throws IOException {
      if(value != null) {
         writer.beginObject();
         writer.name("code");
         this.intAdapter.toJson(writer, Integer.valueOf(value.getCode()));
         writer.name("errorBody");
         this.nullableStringAdapter.toJson(writer, value.getErrorBody());
         writer.name("from");
         this.stringAdapter.toJson(writer, value.getFrom());
         writer.endObject();
      } else {
         throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
      }
   }

   @Override
   public String toString() {
      return StringUtils.buildStringWithChar(30, "GeneratedJsonAdapter(", "Response", ')',
              "StringBuilder(capacity).\u2026builderAction).toString()");
   }
}
