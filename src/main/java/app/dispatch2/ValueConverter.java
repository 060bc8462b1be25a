/*
 * One function object whose mode chooses the conversion: mode 2 multiplies a Double by 1.8 and
 * adds 32, mode 3 multiplies a Double by 0.539957, and any other mode capitalizes a String. The
 * typed constructors ignore their argument and only select a mode.
 */
package app.dispatch2;

import app.labels.DisplayLabels;
import app.functions.ValueFunction;

public final class ValueConverter implements ValueFunction {
    /**
     * The mode is 2 by default, or 3, 4 or 5 from the typed constructors. Any other value behaves
     * like 5 in both methods.
     */
    public int mode;

    public ValueConverter() {
        this(2);
    }

    public ValueConverter(int mode) {
        this.mode = mode;
    }

    public ValueConverter(Object obj) {
        this(3);
    }

    public ValueConverter(DisplayLabels labels) {
        this(4);
    }

    public ValueConverter(ConverterKey key) {
        this(5);
    }

    public final String capitalize(String str) {
        int i = this.mode;
        switch (i) {
            case 4:
                // Null and empty strings come back unchanged. Only the first char is upper-cased,
                // so "ǆemal" becomes "Ǆemal".
                if (str != null && str.length() > 0) {
                    char charAt = str.charAt(0);
                    String substring = str.substring(1);
                    StringBuilder sb = new StringBuilder();
                    sb.append(Character.toUpperCase(charAt));
                    sb.append(substring);
                    str = sb.toString();
                }
                return str;
            default:
                // Title-cases the first code point and keeps the rest unchanged
                int length = str.length();
                // Title case can differ from upper case, so "ǆemal" becomes "ǅemal" here. If the
                // first code point is already in title case, the original string is returned. The
                // array is sized by char length, which is never smaller than the number of code
                // points.
                if (length != 0) {
                    int firstCodePoint = str.codePointAt(0);
                    int titleCodePoint = Character.toTitleCase(firstCodePoint);
                    if (firstCodePoint != titleCodePoint) {
                        int[] codePoints = new int[length];
                        codePoints[0] = titleCodePoint;
                        int count = 1;
                        int offset = Character.charCount(firstCodePoint);
                        while (offset < length) {
                            int codePoint = str.codePointAt(offset);
                            codePoints[count] = codePoint;
                            offset += Character.charCount(codePoint);
                            count++;
                        }
                        str = new String(codePoints, 0, count);
                    }
                }
                return str;
        }
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.mode) {
            case 2:
                Double d = (Double) obj;
                // For example, 10.0 gives 50.0.
                return Double.valueOf(d.doubleValue() * 1.8d + 32.0d);
            case 3:
                Double distance = (Double) obj;
                // For example, 100.0 gives 53.9957.
                return Double.valueOf(distance.doubleValue() * 0.539957d);
            case 4:
                return capitalize((String) obj);
            default:
                // Mode 5 and any unknown mode use the title-casing branch of capitalize.
                return capitalize((String) obj);
        }
    }
}
