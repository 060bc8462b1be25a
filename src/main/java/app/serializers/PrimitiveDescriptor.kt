/*
 * A kotlinx.serialization descriptor for one primitive value: it reports zero elements, and every
 * per-element query fails with IllegalStateException through error(). toString shows only the
 * serial name.
 */
package app.serializers

import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor

/** Descriptor of a primitive value: a serial name and a primitive kind, no elements. */
class PrimitiveDescriptor(override val serialName: String, override val kind: PrimitiveKind) : SerialDescriptor {
    override val elementsCount: Int
        get() = 0

    /**
     * Any index or name throws, even 0, so callers must check elementsCount before asking.
     */
    override fun getElementName(index: Int): String = error("Primitive descriptor does not have elements")
    override fun getElementIndex(name: String): Int = error("Primitive descriptor does not have elements")
    override fun isElementOptional(index: Int): Boolean = error("Primitive descriptor does not have elements")
    override fun getElementDescriptor(index: Int): SerialDescriptor = error("Primitive descriptor does not have elements")
    override fun getElementAnnotations(index: Int): List<Annotation> = error("Primitive descriptor does not have elements")

    override fun toString(): String = "PrimitiveDescriptor($serialName)"
}
