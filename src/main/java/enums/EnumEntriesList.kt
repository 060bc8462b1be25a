package enums

import java.io.Serializable

import kotlin.collections.AbstractList
import kotlin.enums.EnumEntries
import kotlin.enums.EnumEntriesSerializationProxy

/** Read-only list of the entries of an enum class, backed by an array indexed by ordinal. */
class EnumEntriesList<E : Enum<E>>(@JvmField val entries: Array<E>) : AbstractList<E>(), EnumEntries<E>, Serializable {
    // Serialized through a proxy instead of this list
    private fun writeReplace(): Any = EnumEntriesSerializationProxy(entries)

    override val size: Int get() = entries.size

    override operator fun contains(element: E): Boolean {
        // An entry counts only if its ordinal is a valid index and the slot at that index holds
        // this same entry.
        return element.ordinal in entries.indices && entries[element.ordinal] == element
    }

    override fun get(index: Int): E {
        AbstractList.a(index, entries.size);
        return entries[index]
    }

    override fun indexOf(element: E): Int {
        val ordinal = element.ordinal
        if (ordinal !in entries.indices) return -1
        if (entries[ordinal] != element) return -1
        return ordinal
    }

    override fun lastIndexOf(element: E): Int {
        // An entry can only be found at its own ordinal, so the first and last index are always
        // the same.
        return indexOf(element)
    }
}
