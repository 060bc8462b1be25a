/*
 * A Retrofit converter factory that handles only String bodies. For a String request or response
 * type it returns the matching String converter. For any other type it returns null, so Retrofit
 * tries the next registered factory. JSON_MEDIA_TYPE is parsed once at class load and shared with
 * the request converter.
 */
package mobi.cylerix.photowheater.data.util;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

import okhttp3.MediaType;

public final  class StringConverterFactory extends Converter.Factory {
    public static final MediaType JSON_MEDIA_TYPE;

    static {
        MediaType tempMediaType = null;
        try {
            // If parsing throws, the constant stays null, and any code that reads it must allow
            // for that.
            tempMediaType = MediaType.parse("application/json");
        } catch (IllegalArgumentException ignored) {

        }
        JSON_MEDIA_TYPE = tempMediaType;
    }

    // Converter for request bodies
    @Override
    public Converter requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Type equality matches only the plain String class, not a subtype or a parameterized
        // type.
        if (String.class.equals(type)) {
            return new StringRequestBodyConverter();
        }

        // Null declines the type instead of failing.
        return null;
    }

    // Converter for response bodies
    @Override
    public Converter responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (String.class.equals(type)) {
            return new StringResponseBodyConverter();
        }

        return null;
    }

}
