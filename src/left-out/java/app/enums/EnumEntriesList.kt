/*
 * Exposes an enum's entries as a read-only, random-access list that finds elements by their
 * ordinal. Serialization swaps the list for a proxy that stores only the enum class, and direct
 * deserialization is refused.
 */
package app.enums

import java.io.InvalidObjectException
import java.io.ObjectInputStream
import java.io.Serializable
import java.util.RandomAccess

/**
 * Represents a read-only [List] of enum entries of a specific enum class.
 */
public class EnumEntriesList<T : Enum<T>>(private val entries: Array<out T>) : AbstractList<T>(), EnumEntries<T>, RandomAccess, Serializable {

    private fun readObject(s: ObjectInputStream): Unit = throw InvalidObjectException("Deserialization is supported via proxy only")

    private fun writeReplace(): Any = EnumEntriesSerializationProxy(entries)

    override val size: Int
        get() = entries.size

    /**
     * The identity check returns false when the ordinal is out of range or names a different
     * entry.
     */
    override fun contains(element: T): Boolean =
        entries.getOrNull(element.ordinal) === element

    override fun get(index: Int): T {
        checkElementIndex(index, entries.size)
        return entries[index]
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    /**
     * Each constant sits only at its ordinal, so the first and last index agree.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)
}
