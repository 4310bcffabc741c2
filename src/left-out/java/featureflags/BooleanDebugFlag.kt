package featureflags

import flags.FlagScope

/**
 * The prod value and the invisible value are both false, so the flag reads false wherever it is
 * not exposed.
 */
open class BooleanDebugFlag(identifier: String,
                            displayName: String,
                            description: String,
                            scope: FlagScope<Boolean>? = null

) : FeatureFlag2<Boolean>(
    identifier = identifier,
    prodValue = false,
    displayName = displayName,
    scope = scope,
    invisibleValue = false
), FlagScope<Boolean>
