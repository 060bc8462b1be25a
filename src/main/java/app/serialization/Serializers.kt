package app.serialization

import kotlinx.serialization.KSerializer

import serializers.NullTolerantSerializer
import serializers.PrimarySerializer
import serializers.WrappingSerializer

import elements.ElementSerializer

/**
 * Builds the default wrapping serializer and adapts serializers to nullable types.
 */
fun defaultSerializer(): WrappingSerializer {
    val primarySerializer = PrimarySerializer
    return WrappingSerializer(ElementSerializer, 1)
}

@Suppress("UNCHECKED_CAST")
fun <T : Any> KSerializer<T>.nullable(): KSerializer<T?> {
    // When c() on the descriptor is true, the same serializer is returned through an unchecked
    // cast; otherwise it is wrapped in NullTolerantSerializer.
    return if (this.descriptor.c())
        this as KSerializer<T?>
    else
        NullTolerantSerializer<T>(this)
}
