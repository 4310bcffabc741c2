/*
 * Builds a Custom Tabs view intent by hand and opens a URI with it, or falls back to a plain view
 * intent when no provider package resolves. launchCustomTab fills the extras first, then calls
 * createStartActivityBundle, which reads those extras to build launch options. The keep-alive
 * extra is added only after that, and the target package and data are set only once a package is
 * known.
 */
package app.customtabs

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.text.TextUtils
import androidx.core.content.ContextCompat
import org.chromium.customtabsclient.shared.KeepAliveService
import resolver.CustomTabsPackageResolver
import tabs.TabIntent

object CustomTabsHelper {
    @JvmStatic
    fun launchCustomTab(activity: Activity, uri: Uri) {
        val intent: Intent = Intent().apply {
            action = Intent.ACTION_VIEW

            // Ensure external handler is enabled
            putExtra("android.support.customtabs.extra.SEND_TO_EXTERNAL_HANDLER", true)

            // Use a default session token
            if (!hasExtra("android.support.customtabs.extra.SESSION")) {
                // A null binder under the session key marks the intent as a Custom Tabs request
                // without a bound session.
                putExtras(Bundle().apply {
                    putBinder("android.support.customtabs.extra.SESSION", null)
                })
            }

            // Enable instant apps
            putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)

            putExtras(Bundle())

            // Set default share state
            putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0)

            // pass on the users preferred language to the custom tab in the request header if one exists
            val locales = LocaleList.getAdjustedDefault()
            // A default list of [en-US, fr-FR] gives "en-US". An empty list gives null, which
            // isEmpty treats as empty, so no header is added.
            val locale =
                if (locales.size() > 0) locales.get(0).toLanguageTag() else null
            if (!TextUtils.isEmpty(locale)) {
                val extraHeaders =
                    if (hasExtra("com.android.browser.headers")) getBundleExtra("com.android.browser.headers")!! else Bundle()
                // An Accept-Language value that is already present wins, and the header bundle is
                // written back only when this key was added.
                if (!extraHeaders.containsKey("Accept-Language")) {
                    extraHeaders.putString("Accept-Language", locale)
                    putExtra("com.android.browser.headers", extraHeaders)
                }
            }
        }

        val bundle: Bundle? = intent.createStartActivityBundle()
        val customTabsIntent = TabIntent()

        intent.putExtra(
            "android.support.customtabs.extra.KEEP_ALIVE",
            Intent().setClassName(
                activity.packageName,
                KeepAliveService::class.java.canonicalName!!,
            ),
        )
        val packageName = CustomTabsPackageResolver.resolvePackage(activity)
        // The fallback intent carries none of the extras or options built above.
        if (packageName == null) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
            return
        }
        intent.setPackage(packageName)
        intent.data = uri

        // Launch the Custom Tab
        ContextCompat.startActivity(activity, intent, bundle)
    }

    private fun Intent.createStartActivityBundle(): Bundle? {
        var activityOptions: ActivityOptions? = null
        // On API 34 and above, a basic options object is created and configured by Api34Compat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            activityOptions = ActivityOptions.makeBasic()
            TabIntent.Api34Compat.configureOptions(activityOptions!!)
        }
        if (Build.VERSION.SDK_INT >= 36) { // BAKLAVA: above the build's compile SDK
            // On API 36 the API 34 branch has already created the options, so this only covers a
            // null case.
            if (activityOptions == null) {
                activityOptions = ActivityOptions.makeBasic()
            }
            // Background interaction is on unless the disable extra is true. This intent never
            // sets it, so the value passed is true.
            TabIntent.Api36Compat.configureOptionsWithBackgroundInteraction(
                /* options = */ activityOptions,
                /* enableBackgroundInteraction = */
                !getBooleanExtra(
                    "androidx.browser.customtabs.extra.DISABLE_BACKGROUND_INTERACTION",
                    false,
                ),
            )
        }
        // Below API 34 no options exist, so null is returned and the activity starts without
        // options.
        return activityOptions?.toBundle()
    }
}
