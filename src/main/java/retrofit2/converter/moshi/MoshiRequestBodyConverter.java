/*
 * Serialises one value to JSON through the adapter the factory configured, then wraps the bytes as
 * an OkHttp request body marked as UTF-8 JSON.
 */
package retrofit2.converter.moshi;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

/**
 * <p>Converts a value into a JSON request body.</p>
 */
public final class MoshiRequestBodyConverter<T> implements Converter<T, RequestBody> {

    public static final MediaType MEDIA_TYPE;

    static {
        // Parsed once when the class loads and shared by every body this converter makes.
        MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
    }



    public final JsonAdapter<T> adapter;



    public MoshiRequestBodyConverter(JsonAdapter<T> adapter){
        this.adapter = adapter;
    }



    @Override
    public RequestBody convert(T value) throws IOException{

        // The whole value is written into memory first, so the finished body has a known byte
        // length.
        Buffer buffer = new Buffer();
        JsonWriter writer = JsonWriter.of(buffer);
        this.adapter.toJson(writer, value);
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }
}
