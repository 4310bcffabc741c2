/*
 * Wraps another FlagReader so that a flag's value comes from it only while the flag's scope is on,
 * and otherwise callers get the flag's default. Scope checks go back through this same class, so a
 * scope that has its own scope is gated as well. Flags with no scope are always available.
 */
package featureflags

import flagapi.Flag
import flagapi.FlagOption
import app.media4.ErrorReporter

class EpicFeatureFlags(
    private val featureFlags: FlagReader
) : FlagReader {

    override fun <T> getValue(flag: Flag<T>): T {
        return if (isFlagAvailable(flag)) {
            featureFlags.getValue(flag)
        } else {
            // If the epic flag is off, return the default value
            flag.defaultValue
        }
    }

    override fun <R, E> getEnumValue(enumFlag: VisibilityDebugFlag<R, E>): E
        where E : FlagOption<R> {
        return if (isFlagAvailable(enumFlag)) {
            featureFlags.getEnumValue(enumFlag)
        } else {
            enumFlag.defaultInstance
        }
    }

    override fun isEnabled(flag: Flag<Boolean>): Boolean {
        return if (isFlagAvailable(flag)) {
            featureFlags.isEnabled(flag)
        } else {
            flag.defaultValue
        }
    }

    override fun isInRange(flag: IntegerDebugFlag): Boolean {
        // With the scope off this gives false rather than any default value.
        return isFlagAvailable(flag) && featureFlags.isInRange(flag)
    }

    /**
     * A BooleanDebugFlag or GroupBooleanFlag scope must be enabled, and an IntegerDebugFlag scope
     * must be in range. Any other scope type is reported and the flag counts as unavailable.
     */
    private fun <T> isFlagAvailable(flag: Flag<T>) = flag.scope?.let { scope ->
        when (scope) {
            is BooleanDebugFlag -> isEnabled(scope)
            is IntegerDebugFlag -> isInRange(scope)
            is GroupBooleanFlag -> isEnabled(scope)
            else -> {
                // Unknown scope type: report it and treat the flag as unavailable
                ErrorReporter.logException(
                    IllegalStateException(
                        "This type of epic flag has not been implemented. ${scope.javaClass}"
                    )
                )
                false
            }
        }
    } ?: true
}
