package app.media4

import java.io.Closeable

object CloseUtils {

    /**
     * Wraps a Closeable Object, closes it and suppresses any exception.
     *
     * @param closeable any closeable object
     */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        // Catches Throwable, so nothing thrown by close reaches the caller. A null argument is
        // ignored.
        try {
            closeable?.close()
        } catch (any: Throwable) {
            // intentionally do nothing
        }
    }
}
