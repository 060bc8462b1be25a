/*
 * Construction builds two default-locale SimpleDateFormats: a minute-precision timestamp with a
 * zone offset, and a plain date.
 */
package app.format;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateFormats {
    public DateFormats() {
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mmZ", Locale.getDefault());
        new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    }
}
