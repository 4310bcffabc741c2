/*
 * Builds one new object per call from a single injected provider, whose value is cast to Context
 * for kinds 0 and 1 and to String for every other kind, so the kind must match what that provider
 * yields or the cast throws.
 */
package app.injection

import android.content.Context
import app.images.ImageLoader
import app.scheduling.DefaultSchedulers
import app.web.StringValue
import com.lorretor.common.ui.R
import dagger.internal.Preconditions
import dagger.internal.Provider

/**
 * Kind 0 gives navigation preferences, 1 an ImageLoader, and anything else a StringValue.
 */
class MixedPreferencesProvider(
    private val contextProvider: Provider,
    private val kind: Int
) : Provider {
    override fun get(): Any {
        if (kind != 0) {
            if (kind != 1) {
                // Any kind besides 0 and 1, negatives included, ends up here.
                return StringValue((contextProvider.get() as String))
            }
            return ImageLoader(
                R.drawable.placeholder,
                (contextProvider.get() as Context),
                DefaultSchedulers()
            )
        }
        // Mode 0 opens the preferences file privately.
        return (contextProvider.get() as Context)
            .getSharedPreferences("external_navigation_preferences", 0)
            .also { Preconditions.checkNotNullFromProvides(it) }
    }

}
