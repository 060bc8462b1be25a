/*
 * Each construct call invokes the stored constructor anew and turns its checked reflective
 * exceptions into unchecked ones that name the constructor.
 */
package creation;

import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.reflect.ReflectionHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Creates instances through an accessible no-args constructor.
 */
public final class ConstructorFactory implements ObjectConstructor {
    private final Constructor constructor;

    /**
     * The constructor must take no parameters; otherwise newInstance throws an
     * IllegalArgumentException that is not caught.
     */
    public ConstructorFactory(Constructor constructor) {
        this.constructor = constructor;
    }

    @Override
    public Object construct() {
        try {
            return constructor.newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to invoke constructor '"
                    + ReflectionHelper.constructorToString(constructor) + "' with no args", e);
        } catch (InvocationTargetException e) {
            // getCause makes the constructor body's own exception the reported cause, not the
            // reflective wrapper.
            throw new RuntimeException("Failed to invoke constructor '"
                    + ReflectionHelper.constructorToString(constructor) + "' with no args", e.getCause());
        } catch (IllegalAccessException e) {
            // The constructor must already be accessible; if it is not, the failure surfaces as
            // JsonIOException.
            throw new JsonIOException("Unexpected IllegalAccessException", e);
        }
    }
}
