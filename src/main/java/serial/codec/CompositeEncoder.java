/*
 * Declares writing a structure: one method encodes an element at an index through a given
 * serializer, and endStructure receives the structure's descriptor.
 */
package serial.codec;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;

public interface CompositeEncoder {
   void endStructure(SerialDescriptor descriptor);

   void encodeSerializableElement(SerialDescriptor descriptor, int index, KSerializer serializer, Object value);

   boolean r(SerialDescriptor descriptor);
}
