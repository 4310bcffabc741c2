/*
 * Resolves a flag from the first provider, in list order, returning a non-null value, else the
 * flag's default; the other lookups build on that.
 */
package featureflags

import flagapi.Flag
import flagapi.FlagOption

internal class ProviderChainFlagReader(
        private val providers: List<FlagValueProvider>,
        private val buildNumber: Int,
) : FlagReader {
    /**
     * Every provider is queried even after a hit, but list order decides which value wins.
     */
    override fun <T> getValue(flag: Flag<T>): T =
            providers.mapNotNull { it.getValueOrNull(flag) }.firstOrNull() ?: flag.defaultValue

    override fun <R, E : FlagOption<R>> getEnumValue(enumFlag: VisibilityDebugFlag<R, E>): E {
        val value = getValue(enumFlag)
        // A value matching no option yields defaultInstance.
        return enumFlag.options.firstOrNull { it.value == value } ?: enumFlag.defaultInstance
    }

    override fun isEnabled(flag: Flag<Boolean>): Boolean = getValue(flag)

    // True when the value is non-negative and not above buildNumber.
    override fun isInRange(flag: IntegerDebugFlag): Boolean {
        val value = getValue(flag)
        return value > -1 && value <= buildNumber
    }
}
