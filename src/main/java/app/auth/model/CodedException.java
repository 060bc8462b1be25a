/*
 * Checked exception carrying an int code that also forms its message; for example, code 7 gives
 * "Error code 7".
 */
package app.auth.model;

/** A sign-in failure with its error code. */
public final class CodedException extends Exception {
    public final int code;

    public CodedException(int code) {
        super("Error code " + code);
        this.code = code;
    }
}
