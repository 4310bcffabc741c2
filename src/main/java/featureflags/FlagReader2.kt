package featureflags

import flagapi.Flag

/**
 * A reader with a single generic lookup; callers get the flag's typed value.
 */
interface FlagReader2 {

    fun <T> getValue2(flag: Flag<T>): T?

}
