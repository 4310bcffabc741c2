/*
 * A Dagger factory that gets a context from its provider on each call. Kind 0 returns the package
 * manager, and any other kind returns a shared preferences file. Either result is rejected if
 * null.
 */
package app.injection

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import dagger.internal.Factory
import dagger.internal.Provider
import dagger.internal.Preconditions

internal class SystemServiceProvider(
    private val contextProvider: Provider<Context>,
    private val kind: Int,
) : Factory<Any> {

    override fun get(): Any {
        return when (kind) {
            0 -> {
                val context = contextProvider.get()
                val pm: PackageManager = context.packageManager
                Preconditions.checkNotNullFromProvides(pm)
                pm
            }
            else -> {
                val context = contextProvider.get()
                // Mode 0 is Context.MODE_PRIVATE, so the preferences file is private to the app.
                val sp: SharedPreferences = context.getSharedPreferences("AppConsentPreferences", 0)
                Preconditions.checkNotNullFromProvides(sp)
                sp
            }
        }
    }
}
