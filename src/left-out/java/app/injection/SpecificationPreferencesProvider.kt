/*
 * Kind 0 returns the private webview_specification_preferences SharedPreferences from a Context.
 * Other kinds read Flag.NumericSetting from a FlagReader and return it as a Long, narrowed through
 * Int first, so a value of 3.9 becomes 3L.
 */
package app.injection

import android.content.Context
import flags.Flag
import featureflags.FlagReader
import dagger.internal.Preconditions
import dagger.internal.Provider

class SpecificationPreferencesProvider(dependency: Provider<*>, @JvmField val kind: Int) : Provider<Any> {
    @JvmField
    val dependency: Provider<*> = dependency

    override fun get(): Any =
        when(kind) {
            0 -> (dependency.get() as Context)
                .getSharedPreferences("webview_specification_preferences", Context.MODE_PRIVATE)
                .apply { Preconditions.checkNotNullFromProvides(this) }
            else -> ((dependency.get() as FlagReader).read(Flag.NumericSetting) as Number).toInt().toLong()
    }
}
