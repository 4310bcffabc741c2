/*
 * Open boolean FeatureFlag whose default and override values are both fixed at false; as a
 * FlagScope<Boolean>, an instance can be passed as another FeatureFlag's scope.
 */
package featureflags

import flagapi.FlagScope

open class BooleanDebugFlag(key: String,
                            description: String,
                            descriptionDebug: String,
                            scope: FlagScope<*>? = null

) : FeatureFlag<Boolean>(
    key = key,
    defaultValue = false,
    description = description,
    scope = scope,
    overrideValue = false
), FlagScope<Boolean>
