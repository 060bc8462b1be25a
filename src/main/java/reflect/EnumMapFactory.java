/*
 * Gson calls construct for EnumMap targets; for EnumMap<Color, String> it returns new
 * EnumMap(Color.class).
 */
package reflect;

import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumMap;

/**
 * Creates an empty EnumMap for the key type named by the map type's first type argument.
 */
public final class EnumMapFactory implements ObjectConstructor {
    private final Type type;

    public EnumMapFactory(Type type) {
        this.type = type;
    }

    @Override
    public Object construct() {
        if (type instanceof ParameterizedType) {
            Type keyType = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (keyType instanceof Class) {
                return new EnumMap((Class) keyType);
            }
            // A parameterized type whose key argument is a wildcard or type variable, not a Class,
            // is refused.
            throw new JsonIOException("Invalid EnumMap type: " + type);
        }
        // A raw EnumMap type carries no key class, so it is refused too.
        throw new JsonIOException("Invalid EnumMap type: " + type);
    }
}
