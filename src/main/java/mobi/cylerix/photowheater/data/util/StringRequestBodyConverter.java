package mobi.cylerix.photowheater.data.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import retrofit2.Converter;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

// A custom RequestBodyConverter to handle String objects in request bodies.
class StringRequestBodyConverter implements Converter<String, RequestBody> {
    @Override
    public RequestBody convert(String value) {
        MediaType mediaType = StringConverterFactory.JSON_MEDIA_TYPE;
        Charset charset = StandardCharsets.UTF_8;
        // A null JSON_MEDIA_TYPE keeps UTF-8 and sends the body without a media type.
        if (mediaType != null) {
            // Get the charset from the media type, or default to UTF-8.
            Charset mediaCharset;
            try {
                mediaCharset = mediaType.charset();
            } catch (IllegalArgumentException e) {
                mediaCharset = null;
            }
            if (mediaCharset == null) {
                // No usable charset: append UTF-8 to the media type
                String withCharset = mediaType + "; charset=utf-8";
                // If reparsing fails, the body is sent without a media type.
                mediaType = null;
                try {
                    mediaType = MediaType.parse(withCharset);
                } catch (IllegalArgumentException ignored) {
                }
            } else {
                charset = mediaCharset;
            }
        }
        // Encodes with the charset the final media type declares, or UTF-8.
        final byte[] bytes = value.getBytes(charset);
        int byteCount = bytes.length;
        long size = bytes.length;
        long offset = 0;
        byte[] sharedBytes = Util.EMPTY_BYTE_ARRAY;
        // Check offset and count against the array size
        if ((offset | byteCount) < 0L || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException();
        }

        // Create the RequestBody from the byte array, using the media type
        return RequestBody.create(mediaType, bytes);
    }
}
