/*
 * Reports whether one feature flag is on, optionally vetoed by a caller's condition.
 */
package app.webx

import featureflags.FeatureFlag
import featureflags.FlagReader

class FontSizeFlagChecker constructor(
    private val flags: FlagReader
) {
    fun isEnabled(): Boolean {
        return flags.isInRange(FeatureFlag.EnableOfflineLoaderForHomeAndEditorFlag)
    }

    fun isEnabledUnless(condition: Boolean): Boolean {
        // A true condition always yields false.
        return isEnabled() && !condition
    }
}
