package trace;

/**
 * The result may be the input array itself when nothing changes.
 */
public interface StackTraceFilter {
    /**
     * Takes in an array of stack trace elements and returns a possibly modified array of stack trace elements.
     * @param elements An array of stack trace elements to filter.
     * @return A filtered array of stack trace elements.
     */
    StackTraceElement[] filter(StackTraceElement[] elements);
}
