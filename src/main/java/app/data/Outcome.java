/*
 * The result of a sign-in step. isSuccess, and not a null check, tells the cases apart, because
 * success(null) is allowed. On success error is null; on failure value is null.
 */
package app.data;

/** The outcome of a sign-in step: a value on success, the exception on failure. */
public final class Outcome {
    public final boolean isSuccess;
    public final Object value;
    public final Exception error;

    private Outcome(boolean isSuccess, Object value, Exception error) {
        this.isSuccess = isSuccess;
        this.value = value;
        this.error = error;
    }

    public static Outcome success(Object value) {
        return new Outcome(true, value, null);
    }

    public static Outcome failure(Exception error) {
        return new Outcome(false, null, error);
    }
}
