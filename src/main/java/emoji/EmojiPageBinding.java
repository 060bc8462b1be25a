/*
 * construct ignores kind and owner and always allocates targetClass through Gson's
 * UnsafeAllocator, so no constructor or field initializer runs. targetClass must be set before the
 * first call. Any failure is rethrown as a RuntimeException that names the class and suggests the
 * usual remedies.
 */
package emoji;

import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;

/**
 * Kind 0 creates instances of targetClass without calling a constructor (JDK Unsafe), as the
 * last resort of owner's constructor lookup.
 */
public final class EmojiPageBinding implements ObjectConstructor {
    public final int kind;
    public Object owner;
    public Class targetClass;

    public EmojiPageBinding(int kind) {
        this.kind = kind;
    }

    @Override
    public Object construct() {
        try {
            return UnsafeAllocator.INSTANCE.newInstance(targetClass);
        } catch (Exception e) {
            throw new RuntimeException("Unable to create instance of " + targetClass
                    + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
        }
    }
}
