/*
 * Hands every request and response conversion to one StringConverterFactory held for this
 * factory's life, so clients built with it share that behaviour.
 */
package mobi.cylerix.photowheater.data.util;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

/** Converter factory of the geokeo and Aeris clients: String bodies both ways, as StringConverterFactory. */
public final class ResponseConverterFactory extends Converter.Factory {
    private final StringConverterFactory strings = new StringConverterFactory();

    @Override
    public Converter requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Whatever the delegate returns for this type is used as is; Retrofit treats a null as
        // this factory declining and asks the next one.
        return strings.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    @Override
    public Converter responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return strings.responseBodyConverter(type, annotations, retrofit);
    }
}
