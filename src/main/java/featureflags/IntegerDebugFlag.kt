/*
 * Integer FeatureFlag whose default and override values are both fixed at -1; implementing
 * FlagScope<Int> lets an instance be passed as another flag's scope.
 */
package featureflags

import flagapi.FlagScope

abstract class IntegerDebugFlag(key: String,
                                description: String,
                                descriptionDebug: String,
                                scope: FlagScope<*>? = null

) : FeatureFlag<Int>(
    key = key,
    defaultValue = -1,
    description = description,
    scope = scope,
    overrideValue = -1
), FlagScope<Int> {
}
