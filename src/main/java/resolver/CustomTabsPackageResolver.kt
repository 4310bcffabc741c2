package resolver

import android.content.Context
import androidx.browser.customtabs.CustomTabsClient

/** The package of the browser that serves Custom Tabs on this device (androidx.browser's choice), or null: none does. */
object CustomTabsPackageResolver {
    fun resolvePackage(context: Context): String? = CustomTabsClient.getPackageName(context, null)
}
