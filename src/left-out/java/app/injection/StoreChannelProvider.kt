/*
 * Creates an AppInfoPlugin through the factory held by factorySource, passing a Config built from
 * the build version, the app's package name and a fixed string.
 */
package app.injection

import android.content.Context
import com.lorretor.crossplatform.common.plugin.AppInfoPlugin

class StoreChannelProvider(

        contextSource: dagger.internal.Factory<Context>,

        @JvmField val factorySource: dagger.internal.Factory<*>,

        buildVersionSource: BuildVersionProvider
) : dagger.internal.Factory<Any?> {

    @JvmField
    val contextSource: dagger.internal.Provider<Context> = contextSource

    @JvmField
    val buildVersionSource: dagger.internal.Provider<String> = buildVersionSource

    override fun get(): Any? {
        val context = contextSource.get()
        val factory = factorySource.a as AppInfoPlugin.Factory
        val buildVersion = buildVersionSource.get()
        // !! throws a NullPointerException if the context has no PackageManager.
        val packageManager = context.packageManager!!
        val packageName =
            app.media4.PackageManagerCompat.getPackageInfo(packageManager, context.packageName, 0).packageName
        // The build version fills both the first and the fourth Config argument.
        return factory.create(AppInfoPlugin.Config(buildVersion, packageName, "Vivo", buildVersion))
    }
}
