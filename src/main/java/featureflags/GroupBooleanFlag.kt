package featureflags

import flagapi.FlagScope

/**
 * An open boolean flag that represent a group. If this is used as the scope in a different epic
 * flag, we assumed the flag belongs to the group
 */
open class GroupBooleanFlag(
    key: String,
    description: String,
    scope: FlagScope<*>?,
) : FeatureFlag<Boolean>(key, true, description, scope, false), FlagScope<Boolean>
