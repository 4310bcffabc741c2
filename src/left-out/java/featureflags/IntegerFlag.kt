package featureflags

import flags.FlagScope

/**
 * Every integer flag passes -1 to FeatureFlag2 in the same position that group flags fill with
 * false.
 */
open class IntegerFlag(
    identifier: String,
    defaultValue: Int,
    displayName: String,
    description: String,
    scope: FlagScope? = null
) : FeatureFlag2<Int>(identifier, defaultValue, displayName, scope, -1)
