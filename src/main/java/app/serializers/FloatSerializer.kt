/*
 * Reads and writes a Float as the format's own float primitive, under a FLOAT-kind descriptor.
 * FloatArraySerializer uses it as its element serializer.
 */
package app.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object FloatSerializer : KSerializer<Float> {
	override fun deserialize(decoder: Decoder): Float {
		return decoder.decodeFloat()
	}

	override fun serialize(encoder: Encoder, value: Float) {
		encoder.encodeFloat(value)
	}

	override val descriptor = PrimitiveDescriptor("kotlin.Float", PrimitiveKind.FLOAT)
}
