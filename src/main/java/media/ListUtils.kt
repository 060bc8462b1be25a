package media

import com.facebook.internal.instrument.InstrumentData
import java.io.File

/**
 * Small collection helpers shared across the app (lists and sets from arrays, maps with default
 * values), plus the crash-report records of the Facebook SDK's instrument package.
 */
object ListUtils {
    /** The array's elements as a fixed-size list, in order. */
    @JvmStatic
    fun <T> listOf(array: Array<out T>): List<T> = array.asList()

    /** A read-only list holding just item. */
    @JvmStatic
    fun <T> singleItemList(item: T): List<T> = java.util.Collections.singletonList(item)

    /** The array's distinct elements as a HashSet. */
    @JvmStatic
    fun <T> toHashSet(array: Array<out T>): HashSet<T> = array.toCollection(HashSet(array.size))

    /** map, with getValue answering default(key) for keys it lacks. */
    @JvmStatic
    fun <K, V> withDefault(map: Map<K, V>, default: (K) -> V): Map<K, V> = map.withDefault(default)

    /** Same as [withDefault]. */
    @JvmStatic
    fun <K, V> withDefaults(map: Map<K, V>, default: (K) -> V): Map<K, V> = map.withDefault(default)

    /** Same as [withDefault]. */
    @JvmStatic
    fun <K, V> orDefault(map: Map<K, V>, default: (K) -> V): Map<K, V> = map.withDefault(default)

    /** Reads a crash report written earlier by [InstrumentData.save]. */
    @JvmStatic
    fun load(file: File): InstrumentData = InstrumentData.Builder.load(file)

    /** A crash report of the given kind for throwable, to be saved with [InstrumentData.save]. */
    @JvmStatic
    fun create(throwable: Throwable?, type: InstrumentData.Type): InstrumentData =
        InstrumentData.Builder.build(throwable, type)
}
