package featureflags

import flags.FlagScope

/**
 * Uses -1 as both the prod value and the invisible value, so callers can treat -1 as "no value
 * set".
 */
abstract class IntegerDebugFlag(identifier: String,
                                displayName: String,
                                description: String,
                                scope: FlagScope<Int>? = null

) : FeatureFlag2<Int>(
    identifier = identifier,
    prodValue = -1,
    displayName = displayName,
    scope = scope,
    invisibleValue = -1
), FlagScope<Int> {
}
