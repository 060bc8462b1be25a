/*
 * A Gson ObjectConstructor that never builds anything: every construct call throws JsonIOException
 * with the message given at creation. kind is stored, but construct does not read it.
 */
package errors;

import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;

/**
 * A constructor that fails with a message prepared when it was made (for example a constructor
 * that could not be made accessible).
 */
public final class MessageFactory implements ObjectConstructor {
    private final String message;
    private final int kind;

    public MessageFactory(String message, int kind) {
        this.message = message;
        this.kind = kind;
    }

    @Override
    public Object construct() {
        throw new JsonIOException(message);
    }
}
