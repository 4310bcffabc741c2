package app.webx

import featureflags.FeatureFlag2
import featureflags.FlagReader

class FontSizeFlagChecker constructor(
    private val flags: FlagReader
) {
    fun isEnabled(): Boolean {
        return flags.isInRange(FeatureFlag2.EnableOfflineLoaderForHomeAndEditorFlag)
    }

    /**
     * True only when the flag is on and the condition is false.
     */
    fun isEnabledUnless(condition: Boolean): Boolean {
        return isEnabled() && !condition
    }
}
