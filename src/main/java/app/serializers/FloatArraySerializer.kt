/*
 * Writes a float array by encoding each element under FloatSerializer's descriptor, and reads one
 * by appending each decoded float to a FloatArrayBuilder.
 */
package app.serializers

import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder

internal object FloatArraySerializer :
	PrimitiveArraySerializer<Float, FloatArray, FloatArrayBuilder>(FloatSerializer) {
	override fun readElement(
		decoder: CompositeDecoder,
		index: Int,
		builder: FloatArrayBuilder,
		checkIndex: Boolean
	) {
		builder.append(decoder.decodeFloatElement(descriptor, index))
	}

	override fun empty() = FloatArray(0)

	override fun serializeContent(encoder: CompositeEncoder, content: FloatArray, size: Int) {
		repeat(size) { index -> encoder.encodeFloatElement(descriptor, index, content[index]) }
	}

	override fun toBuilder(array: FloatArray): FloatArrayBuilder {
		return FloatArrayBuilder().apply {
			buffer = array
			// Marks every existing element as filled, so floats appended later land after the
			// array's current contents.
			position = array.size
			ensureCapacity(10)
		}
	}

	override fun collectionSize(content: FloatArray): Int {
		return content.size
	}
}
