package flagapi

/**
 * Marks a flag that other flags can name as their scope (a group that gates them).
 */
interface FlagScope<T>
