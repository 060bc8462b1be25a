/*
 * A Gson ObjectConstructor that never builds an object: every construct call throws a
 * JsonIOException carrying the stored message, so deserialising the type it serves fails at that
 * point.
 */
package toolbar;

import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;

/**
 * Kind 1 stands for a type that may not be created without a constructor: constructing fails
 * with the message.
 */
public final class ToolbarBinding implements ObjectConstructor {
    private final Object owner;
    private final String message;
    private final int kind;

    public ToolbarBinding(Object owner, String message, int kind) {
        this.owner = owner;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public Object construct() {
        throw new JsonIOException(message);
    }
}
