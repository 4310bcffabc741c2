/*
 * Provides the platform MimeTypeMap singleton, checked non-null; Holder.INSTANCE gives one shared
 * provider instance.
 */
package app.injection

import android.webkit.MimeTypeMap
import dagger.internal.Provider
import dagger.internal.Preconditions

class MimeTypeMapProvider : Provider<Any> {
    override fun get(): Any =
        MimeTypeMap.getSingleton().apply { Preconditions.checkNotNullFromProvides(this) }

    object Holder {
        @JvmField
        val INSTANCE = MimeTypeMapProvider()
    }
}
