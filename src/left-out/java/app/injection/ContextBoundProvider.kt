/*
 * Builds one of two objects from a pair of providers, chosen by kind: a LocalVideoDataSource for
 * any nonzero kind, otherwise a WebViewStartUpTask.
 */
package app.injection

import android.content.Context
import app.core.WebViewStartUpInitializer
import app.localvideo.LocalVideoDataSource
import app.media3.MediaFileClient
import session.SessionCache
import dagger.internal.Provider

class ContextBoundProvider(
    private val firstProvider: Provider<*>,
    private val secondProvider: Provider<*>,
    private val kind: Int
) : Provider {
    override fun get(): Any {
        if (kind != 0) {
            return LocalVideoDataSource(
                firstProvider.get() as SessionCache,
                secondProvider.get() as MediaFileClient
            )
        }
        val context = firstProvider.get() as Context
        val initializer = secondProvider.get() as WebViewStartUpInitializer
        // The task takes the initializer first and the context second, the reverse of the order in
        // which they are read.
        return WebViewStartUpTask(initializer, context)
    }

}
