/*
 * Integer FeatureFlag under one fixed key, with default and override values of 0, carrying a list
 * of options.
 */
package featureflags

import flagapi.FlagOption
import flagapi.FlagScope

abstract class VisibilityDebugFlag<R, E : FlagOption<R>>(
    val options: List<E>,
    scope: FlagScope<*>? = null,

    ) : FeatureFlag<Int>(
    key = "LocalExportXDebugVisibility",
    defaultValue = 0,
    description = "LocalExportX Debug Visibiltiy",
    scope = scope,
    overrideValue = 0,
) {
    val defaultVisibility = FlagValueOption.INVISIBLE
    /**
     * The same object as defaultVisibility, cast to the option type E.
     */
    val defaultInstance: E = this.defaultVisibility as E
}
