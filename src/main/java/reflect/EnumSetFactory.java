/*
 * Gson calls construct for EnumSet targets; for EnumSet<Color> it returns
 * EnumSet.noneOf(Color.class), an empty set of that enum.
 */
package reflect;

import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;

/**
 * Creates an empty EnumSet of the element type named by the set type's type argument.
 */
public final class EnumSetFactory implements ObjectConstructor {
    private final Type type;

    public EnumSetFactory(Type type) {
        this.type = type;
    }

    @Override
    public Object construct() {
        if (type instanceof ParameterizedType) {
            Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (elementType instanceof Class) {
                return EnumSet.noneOf((Class) elementType);
            }
            // Refused when the element argument is a wildcard or type variable rather than a
            // Class.
            throw new JsonIOException("Invalid EnumSet type: " + type);
        }
        // A raw EnumSet type names no element class.
        throw new JsonIOException("Invalid EnumSet type: " + type);
    }
}
