/*
 * Declares element-wise reading of a structured value. Each typed method takes a descriptor and an
 * element index and returns that element's value, and endStructure takes the descriptor of the
 * finished structure. Some element methods take the library's SerialDescriptor, others the app's
 * PrimitiveDescriptor.
 */
package serial.codec;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;

import app.serializers.PrimitiveDescriptor;

public interface CompositeDecoder {
   void endStructure(SerialDescriptor descriptor);

   boolean decodeBooleanElement(SerialDescriptor descriptor, int index);

   byte decodeByteElement(PrimitiveDescriptor descriptor, int index);

   char decodeCharElement(PrimitiveDescriptor descriptor, int index);

   int decodeElementIndex(SerialDescriptor descriptor);

   double decodeDoubleElement(SerialDescriptor descriptor, int index);

   float decodeFloatElement(PrimitiveDescriptor descriptor, int index);

   Decoder decodeInlineElement(PrimitiveDescriptor descriptor, int index);

   int decodeIntElement(PrimitiveDescriptor descriptor, int index);

   long decodeLongElement(PrimitiveDescriptor descriptor, int index);

   /**
    * Also takes a deserializer and the element's previous value, besides the descriptor and index.
    */
   Object v(SerialDescriptor descriptor, int index, KSerializer deserializer, Object previousValue);

   Object y(SerialDescriptor descriptor, int index, KSerializer deserializer, Object previousValue);

   short decodeShortElement(PrimitiveDescriptor descriptor, int index);

   String decodeStringElement(SerialDescriptor descriptor, int index);

   void t();
}
