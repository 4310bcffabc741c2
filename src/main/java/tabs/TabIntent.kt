package tabs

import android.app.ActivityOptions

/**
 * The Custom Tab launch options that CustomTabsHelper sets by API level (as androidx.browser's CustomTabsIntent sets
 * them; its own helpers are not public). Written from its caller.
 */
class TabIntent {
    object Api34Compat {
        /** The browser is not told the launching app's identity. */
        fun configureOptions(options: ActivityOptions) {
            options.setShareIdentityEnabled(false)
        }
    }

    object Api36Compat {
        /** The API 36 background-interaction option: the build's compile SDK (35) has no call for it, so none is set. */
        @Suppress("UNUSED_PARAMETER")
        fun configureOptionsWithBackgroundInteraction(options: ActivityOptions, enableBackgroundInteraction: Boolean) = Unit
    }
}
