/*
 * Parses a response body into a value with the configured adapter, skipping a leading UTF-8 byte
 * order mark and rejecting any content after the first JSON value. The body is closed whether
 * parsing succeeds or throws.
 */
package retrofit2.converter.moshi;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;

import java.io.IOException;

import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.ByteString;

import retrofit2.Converter;

/**
 * <p>Converts a JSON response body into a value.</p>
 */
public final class MoshiResponseBodyConverter<T> implements Converter<ResponseBody, T>  {

    public static final ByteString UTF8_BOM;

    static {
        UTF8_BOM = ByteString.Companion.decodeHex("EFBBBF");
    }



    public final JsonAdapter<T> adapter;



    public MoshiResponseBodyConverter(JsonAdapter<T> adapter){
        this.adapter = adapter;
    }



    @Override
    public T convert(ResponseBody value) throws IOException {

        //Read the body through its source
        BufferedSource source = value.source();
        // The finally block closes the body even when the skip, the parse or the end check throws,
        // so its resources are released on every path.
        try{
            //Remove byte order mark, if any.
            if(source.rangeEquals(0, UTF8_BOM)) source.skip(UTF8_BOM.size());
            JsonReader reader = JsonReader.of(source);
            T result = this.adapter.fromJson(reader);
            // A body such as {"a":1} {"a":2} parses the first object and then fails here, because
            // the reader has not reached the end of the document.
            if(reader.peek() != JsonReader.Token.END_DOCUMENT) throw new JsonDataException("JSON document was not fully consumed.");
            return result;
        }finally{
            value.close();
        }
    }
}
