/*
 * A checked exception, so every caller of the scanner's selector methods must handle or declare
 * it.
 */
package svg;

/**
 * A syntax error in a CSS stylesheet.
 */
public class CssParseException extends Exception {
    public CssParseException(String message) {
        super(message);
    }
}
