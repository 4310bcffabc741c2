package app.injection

import android.content.Context
import feature.FeatureService
import dagger.internal.Preconditions
import dagger.internal.Provider
import shared.SharedDependency

/**
 * Kind 0 reads the Context straight from the Provider instance instead of calling get(),
 * so this branch needs a Provider.
 */
class CookiePreferencesProvider2(@JvmField val dependency: Provider<*>, @JvmField val kind: Int) : Provider<Any> {
    override fun get(): Any =
        when(kind) {
        0 -> (dependency as Provider<*>).run {
            val it = this.instance as Context
            it.getSharedPreferences("EncryptedCookiesStatusPreferences", Context.MODE_PRIVATE)
             .apply { Preconditions.checkNotNullFromProvides(this) }
        }
        else -> dependency.get().run {
            // Every kind other than 0 needs a dependency that yields a SharedDependency.
            val context = this as SharedDependency
            FeatureService(context)
        }
    }
}
