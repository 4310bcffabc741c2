package app.injection

import android.webkit.MimeTypeMap
import dagger.internal.Provider
import inject.ProvisionChecks

/**
 * Holder.INSTANCE is one shared instance; get() returns the process-wide MimeTypeMap singleton.
 */
class MimeTypeMapProvider : Provider<Any> {
    override fun get(): Any =
        MimeTypeMap.getSingleton().apply { ProvisionChecks.checkNotNull(this) }

    object Holder {
        @JvmField
        val INSTANCE = MimeTypeMapProvider()
    }
}
