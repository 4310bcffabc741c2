/*
 * Read access to flag values: plain, enum-option, boolean and integer-range lookups, with indexing
 * delegating to getValue.
 */
package featureflags

import flagapi.Flag
import flagapi.FlagOption

interface FlagReader {
    fun <T> getValue(flag: Flag<T>): T
    /** `flags[flag]`, as EditorPreloader reads its flag. */
    operator fun <T> get(flag: Flag<T>): T = getValue(flag)
    fun <R, E : FlagOption<R>> getEnumValue(enumFlag: VisibilityDebugFlag<R, E>): E
    fun isEnabled(flag: Flag<Boolean>): Boolean
    fun isInRange(flag: IntegerDebugFlag): Boolean
}
