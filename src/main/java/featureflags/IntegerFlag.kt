package featureflags

import flagapi.FlagScope

/**
 * Every integer flag passes -1 to FeatureFlag in the same position that group flags fill with
 * false.
 */
open class IntegerFlag(
    key: String,
    defaultValue: Int,
    description: String,
    descriptionDebug: String,
    scope: FlagScope<*>? = null
) : FeatureFlag<Int>(key, defaultValue, description, scope, -1)
