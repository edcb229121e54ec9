/*
 * Builds Retrofit converters that write objects as JSON request bodies and read JSON response
 * bodies back into objects with one shared Moshi instance. Both converter methods ask Moshi for an
 * adapter for the declared type, narrowed by whichever annotations carry Moshi's JsonQualifier
 * marker. They then wrap that adapter with each option flag set at construction and hand it to the
 * matching request or response converter. The flags are final, so every converter from one factory
 * uses the same settings.
 */
package retrofit2.converter.moshi;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonQualifier;
import com.squareup.moshi.Moshi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converter factory that reads and writes JSON with Moshi.
 */
public final class MoshiConverterFactory extends Converter.Factory {

    /**
     * Each call to either converter method asks this instance for a new adapter lookup.
     */
    public final Moshi moshi;
    /**
     * Each flag that is true wraps the adapter in the matching Moshi variant before it is handed
     * out.
     */
    public final boolean lenient;
    public final boolean failOnUnknown;
    public final boolean serializeNulls;



    public MoshiConverterFactory(Moshi moshi,
                                 boolean lenient,
                                 boolean failOnUnknown,
                                 boolean serializeNulls){

        this.moshi = moshi;
        this.lenient = lenient;
        this.failOnUnknown = failOnUnknown;
        this.serializeNulls = serializeNulls;

    }



    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations,
                                                          Retrofit retrofit){

        //Obtain the adapter for the type and its JSON qualifiers and
        //apply the configured options
        JsonAdapter<?> adapter = moshi.adapter(type, jsonAnnotations(parameterAnnotations), null);
        // Each wrapper returns a new adapter rather than changing the old one, so the result is
        // reassigned; with all three flags true the wrapping order is lenient, then
        // fail-on-unknown, then serialize-nulls.
        if(this.lenient) adapter = adapter.lenient();
        if(this.failOnUnknown) adapter = adapter.failOnUnknown();
        if(this.serializeNulls) adapter = adapter.serializeNulls();
        return new MoshiRequestBodyConverter<>(adapter);
    }



    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations,
                                                            Retrofit retrofit){

        //Obtain the adapter for the type and its JSON qualifiers and
        //apply the configured options
        JsonAdapter<?> adapter = moshi.adapter(type, jsonAnnotations(annotations), null);
        // Same wrapping as for request bodies, so reading and writing for one type follow the same
        // options.
        if(this.lenient) adapter = adapter.lenient();
        if(this.failOnUnknown) adapter = adapter.failOnUnknown();
        if(this.serializeNulls) adapter = adapter.serializeNulls();
        return new MoshiResponseBodyConverter<>(adapter);
    }



    /**
     * Collects the annotations that are JSON qualifiers.
     */
    public static Set<? extends Annotation> jsonAnnotations(Annotation[] annotations){

        // The set is made only when a qualifier turns up, so an empty array or one with no
        // qualifiers returns the shared empty set without allocating.
        Set<Annotation> result = null;
        for(Annotation annotation: annotations){
            // A qualifier is recognised by JsonQualifier on the annotation's own type, and the
            // LinkedHashSet keeps the order found while dropping equal duplicates.
            if(annotation.annotationType().isAnnotationPresent(JsonQualifier.class)){
                if(result == null){
                    result = new LinkedHashSet<>();
                }
                result.add(annotation);
            }
        }
        // Either way the caller gets a set it cannot modify.
        return result != null
                ? Collections.unmodifiableSet(result)
                : Collections.emptySet();
    }
}
