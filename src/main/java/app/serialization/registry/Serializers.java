/*
 * The static initializer builds five SerializerEntry objects in the order 3, 0, 2, 4, 1. It
 * exposes the ones built with 0, 4 and 1 as the primary, secondary and tertiary constants.
 */
package app.serialization.registry;

public abstract class Serializers {
    public static final SerializerEntry primarySerializer;
    public static final SerializerEntry secondarySerializer;
    public static final SerializerEntry tertiarySerializer;

    static {
        new SerializerEntry(3);
        primarySerializer = new SerializerEntry(0);
        new SerializerEntry(2);
        secondarySerializer = new SerializerEntry(4);
        tertiarySerializer = new SerializerEntry(1);
    }
}
