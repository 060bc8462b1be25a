/*
 * Unchecked IllegalArgumentException subtype, built from a message with or without a cause.
 */
package app.error;

public class InvalidDataException extends IllegalArgumentException {
    public InvalidDataException(String message) {
        super(message);
    }

    public InvalidDataException(String message, Throwable cause) {
        super(message, cause);
    }
}
