/*
 * Pairs a kotlinx.serialization descriptor with a method that reads a value from a Decoder.
 */
package app.error;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;

public interface ValueSerializer {
    SerialDescriptor getDescriptor();

    Object deserialize(Decoder decoder);
}
