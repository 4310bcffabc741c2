/*
 * Contract for reading a flag's value as a nullable result.
 */
package featureflags

import flagapi.Flag

interface FlagValueProvider {

    fun <T> getValueOrNull(flag: Flag<T>): T?

}
