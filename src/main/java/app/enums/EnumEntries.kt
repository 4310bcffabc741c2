package app.enums

/**
 * A read-only [List] of the entries of an enum type [E].
 */
public sealed interface EnumEntries<E : Enum<E>> : List<E>
