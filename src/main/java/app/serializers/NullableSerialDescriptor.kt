/*
 * Wraps a serial descriptor to mark it nullable. Every structural query forwards to the wrapped
 * descriptor, while the serial name gains a trailing question mark and isNullable is fixed at
 * true. The keys are the element names computed once from the wrapped descriptor when the object
 * is built.
 */
package app.serializers

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind

internal class NullableSerialDescriptor(
	val original: SerialDescriptor,
) : SerialDescriptor, KeyHolder {
	override val serialName: String = original.serialName + "?"

	override val isInline: Boolean
		get() = original.isInline

	override val elementsCount: Int
		get() = original.elementsCount

	override fun getElementName(index: Int) = original.getElementName(index)

	override fun getElementIndex(name: String) = original.getElementIndex(name)

	override fun getElementAnnotations(index: Int) = original.getElementAnnotations(index)

	override fun getElementDescriptor(index: Int) = original.getElementDescriptor(index)

	override fun isElementOptional(index: Int) = original.isElementOptional(index)

	override val kind: SerialKind
		get() = original.kind

	override val isNullable: Boolean
		get() = true

	private val elementNames: Set<String> = computeElementNames(original)

	override fun keys() = elementNames

	override fun toString(): String = "$original?"

	/**
	 * Depends only on the wrapped descriptor, just as equals compares only that descriptor, so
	 * wrappers around equal descriptors hash alike.
	 */
	override fun hashCode(): Int = original.hashCode() * 31

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is NullableSerialDescriptor) return false

		if (original != other.original) return false

		return true
	}
}
