package featureflags

import flags.FlagOption
import flags.FlagScope

/**
 * The identifier and display name are fixed, so every subclass shares the same flag key.
 */
abstract class VisibilityDebugFlag<E : FlagOption<Int>>(
    val options: List<E>,
    scope: FlagScope<Int>? = null,

    ) : FeatureFlag2<Int>(
    identifier = "LocalExportXDebugVisibility",
    prodValue = 0,
    displayName = "LocalExportX Debug Visibiltiy",
    scope = scope,
    invisibleValue = 0,
) {
    /**
     * INVISIBLE is the default, which matches the prod value and the invisible value of 0.
     */
    val defaultVisibility = FlagValueOption.INVISIBLE
    val defaultInstance: E = this.defaultVisibility as E
}
