package featureflags

import flags.FlagScope

/**
 * An open boolean flag that represent a group. If this is used as the scope in a different epic
 * flag, we assumed the flag belongs to the group
 */
open class GroupBooleanFlag(
    displayName: String,
    description: String,
    scope: FlagScope?,
) : FeatureFlag2<Boolean>("group-flag-default-on", true, displayName, scope, false), FlagScope
