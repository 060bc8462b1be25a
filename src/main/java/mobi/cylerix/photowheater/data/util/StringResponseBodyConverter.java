/*
 * Reads a whole response body into a String with ResponseBody.string(), which decodes it using the
 * body's charset (UTF-8 if none is given) and closes the body.
 */
package mobi.cylerix.photowheater.data.util;

import retrofit2.Converter;

import java.io.IOException;

import okhttp3.ResponseBody;

// Custom ResponseBodyConverter for handling String objects.
class StringResponseBodyConverter implements Converter<ResponseBody, String> {
    @Override
    public String convert(ResponseBody value) throws IOException {
        return value.string();
    }
}
