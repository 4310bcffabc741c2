package app.enums

/**
 * Wraps the given enum [entries] in a read-only [EnumEntriesList].
 */
public fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntriesList<E> =
    EnumEntriesList(entries)
