package app.injection

import android.webkit.MimeTypeMap
import inject.ProviderFactory
import inject.ProvisionChecks

/**
 * Holder.INSTANCE is one shared instance; get() returns the process-wide MimeTypeMap singleton.
 */
class MimeTypeMapProvider : ProviderFactory<Any> {
    override fun get(): Any =
        MimeTypeMap.getSingleton().apply { ProvisionChecks.checkNotNull(this) }

    object Holder {
        @JvmField
        val INSTANCE = MimeTypeMapProvider()
    }
}
