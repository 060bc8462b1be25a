/*
 * Collects a descriptor's element names into a set, reusing a KeyHolder's own keys instead of
 * walking the indices; otherwise the set is presized to elementsCount.
 */
package app.serializers

import kotlinx.serialization.descriptors.SerialDescriptor

/** The element names of a descriptor, taken from its keys when it keeps them. */
internal fun computeElementNames(descriptor: SerialDescriptor): Set<String> {
    @Suppress("UNCHECKED_CAST")
    if (descriptor is KeyHolder) return descriptor.keys() as Set<String>
    val names = HashSet<String>(descriptor.elementsCount)
    for (i in 0 until descriptor.elementsCount) {
        names += descriptor.getElementName(i)
    }
    return names
}
