package mobi.cylerix.photowheater.data.util;

import retrofit2.Converter;

import zo.ResponsePayload;

// Custom ResponseBodyConverter for handling String objects.
class StringResponseBodyConverter implements Converter<ResponsePayload, String> {
    /**
     * Returns the whole payload as one String.
     */
    @Override
    public String convert(ResponsePayload value) {
        return value.string();
    }
}
