package com.rsa.archer.mobile.data.model;

import common.util.StringUtils;
import b.e.a.j_2;
import b.e.a.l_2;
import b.e.a.o_2;
import b.e.a.t;
import b.e.a.w;
import b.e.a.y.c;

import j.h;
import j.v.r_2;

@h(bv = {1, 0, 3}, d1 = "\0>\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0010\u0010\r\u001a\u00020\u00022\u0006\u0010\u000e\u001a\u00020\u000fH\u0016J\u001a\u0010\u0010\u001a\u00020\u00112\u0006\u0010\u0012\u001a\u00020\u00132\b\u0010\u0014\u001a\u0004\u0018\u00010\u0002H\u0016J\b\u0010\u0015\u001a\u00020\tH\u0016R\u0014\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\u00070\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\b\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\t0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\n\u001a\u00020\u000bX\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\f\u001a\b\u0012\u0004\u0012\u00020\t0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0016", d2 = {"Lcom/rsa/archer/mobile/data/model/ResponseJsonAdapter;", "Lcom/squareup/moshi/JsonAdapter;", "Lcom/rsa/archer/mobile/data/model/Response;", "moshi", "Lcom/squareup/moshi/Moshi;", "(Lcom/squareup/moshi/Moshi;)V", "intAdapter", "", "nullableStringAdapter", "", "options", "Lcom/squareup/moshi/JsonReader$Options;", "stringAdapter", "fromJson", "reader", "Lcom/squareup/moshi/JsonReader;", "toJson", "", "writer", "Lcom/squareup/moshi/JsonWriter;", "value", "toString", "ArcherMobile_productionRelease"}, k = 1, mv = {1, 1, 16})
public final class ResponseJsonAdapter extends j_2<Response> {
   public final o_2.a options;
   public final j_2<Integer> intAdapter;
   public final j_2<String> nullableStringAdapter;
   public final j_2<String> stringAdapter;

   public ResponseJsonAdapter(w moshi) {
      super();
      o_2.a readerOptions = o_2.a.a("code", "errorBody", "from");
      this.options = readerOptions;
      j_2 adapter = moshi.a(Integer.TYPE, r_2.f, "code");
      this.intAdapter = adapter;
      adapter = moshi.a(String.class, r_2.f, "errorBody");
      this.nullableStringAdapter = adapter;
      adapter = moshi.a(String.class, r_2.f, "from");
      this.stringAdapter = adapter;
   }

   @Override
   public Response fromJson(o_2 reader) {
      Integer code = null;
      // set once "errorBody" appears, so an explicit null is kept
      int errorBodySet = 0;
      reader.h();
      String errorBody = null;
      String from = null;

      while(reader.l()) {
         int index = reader.a(this.options);
         if(index != -1) {
            if(index != 0) {
               if(index != 1) {
                  if(index == 2) {
                     from = this.stringAdapter.fromJson(reader);
                     if(from == null) {
                        l_2 error = c.b("from", "from", reader);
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
                  l_2 error = c.b("code", "code", reader);
                  throw error;
               }
               code = parsedCode;
            }
         } else {
            reader.v();
            reader.w();
         }
      }

      reader.j();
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
   public void toJson(t writer, Response value) {
      if(value != null) {
         writer.h();
         writer.b("code");
         this.intAdapter.toJson(writer, Integer.valueOf(value.getCode()));
         writer.b("errorBody");
         this.nullableStringAdapter.toJson(writer, value.getErrorBody());
         writer.b("from");
         this.stringAdapter.toJson(writer, value.getFrom());
         writer.k();
      } else {
         throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
      }
   }

   @Override
   public String toString() {
      return StringUtils.concat(30, "GeneratedJsonAdapter(", "Response", ')',
              "StringBuilder(capacity).\u2026builderAction).toString()");
   }
}
