/*
 * Implements Gson's ObjectConstructor so the failure is deferred: creating it throws nothing, and
 * every construct() call throws a new JsonIOException carrying the stored message.
 */
package reflect;

import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;

/**
 * Stands for a type that cannot be instantiated (an interface or abstract class): constructing
 * fails with the message.
 */
public final class FailingFactory implements ObjectConstructor {
    private final Object owner;
    private final String message;

    public FailingFactory(Object owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public Object construct() {
        throw new JsonIOException(message);
    }
}
