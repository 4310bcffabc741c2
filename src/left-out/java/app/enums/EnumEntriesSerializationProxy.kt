package app.enums

import java.io.Serializable

/**
 * A serialization proxy for [EnumEntriesList].
 *
 * Only the enum class is stored; on deserialization the entries are read from that class again.
 */
public class EnumEntriesSerializationProxy<E : Enum<E>>(entries: Array<out E>) : Serializable {

    /**
     * The array's component type is the enum class, so only that class is serialized.
     */
    @Suppress("UNCHECKED_CAST")
    private val enumClass: Class<E> = entries.javaClass.componentType!! as Class<E>

    /**
     * Entries are rebuilt from the class's current constants.
     */
    @Suppress("UNCHECKED_CAST")
    private fun readResolve(): Any = enumClass.enumConstants.let { enumEntries(it as Array<E>) }

    companion object {
        private const val serialVersionUID: Long = 0
    }
}
