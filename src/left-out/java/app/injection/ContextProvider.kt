/*
 * Turns one injected provider into one of four values, chosen by kind. Kind 0 gives the private
 * theme_preferences SharedPreferences, kind 1 a camera-support Boolean and kind 2 a ContextHolder;
 * these three expect a Context. Any other kind gives a ServiceClientRepository over a
 * ServiceClient.
 */
package app.injection

import android.content.Context
import android.content.pm.PackageManager
import client.ServiceClient
import id.ContextHolder
import dagger.internal.Preconditions
import dagger.internal.Provider
import service.ServiceClientRepository

class ContextProvider(dependency: Provider<*>, @JvmField val kind: Int) : Provider<Any> {
    @JvmField
    val dependency: Provider<*> = dependency

    override fun get(): Any =
        when(kind) {
        0 -> dependency.get().run {
            val it = this as Context
            it.getSharedPreferences("theme_preferences", Context.MODE_PRIVATE)
             .apply { Preconditions.checkNotNullFromProvides(this) }
        }
        // The result is true if either the back-facing or the front camera feature is reported;
        // the front check runs only when the first one is false.
        1 -> dependency.get().run {
            val context = this as Context
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA) ||
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)
        }
        2 -> dependency.get().run { ContextHolder(this as Context) }
        else -> (dependency.get() as ServiceClient).run { ServiceClientRepository(this) }
    }
}
