package mobi.cylerix.photowheater.data.util;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.g_2;
import retrofit2.n0_2;

import zo.CoroutineBuilders;

public final  class StringConverterFactory extends g_2 {
    public static final CoroutineBuilders JSON_MEDIA_TYPE;

    static {
        // Stays null if parsing fails, which StringRequestBodyConverter treats as no media type.
        CoroutineBuilders tempMediaType = null;
        try {
            tempMediaType = CoroutineBuilders.parse("application/json");
        } catch (IllegalArgumentException ignored) {

        }
        JSON_MEDIA_TYPE = tempMediaType;
    }

    // Converter for request bodies
    @Override
    public Converter a(Type type) {
        // Returning null declines non-String types, so other converters handle them.
        if (String.class.equals(type)) {
            return new StringRequestBodyConverter();
        }

        return null;
    }

    // Converter for response bodies
    @Override
    public Converter b(Type type, Annotation[] annotations, n0_2 retrofit) {
        if (String.class.equals(type)) {
            return new StringResponseBodyConverter();
        }

        return null;
    }

}
