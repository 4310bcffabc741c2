/*
 * Supplies a no-op i7.a_2, whose lookup returns null and whose write ignores its input, plus a
 * helper that forwards channel elements to a flow collector. The helper emits elements in
 * iteration order and, when consume is set, cancels the channel in a finally block, whether
 * emission ends normally or throws.
 */
package app.blobstorage

import gv.m1_2
import java.io.File
import java.util.concurrent.CancellationException

class FlowCollectorImpl : i7.a_2 {
    override fun a(key: e7.e_2): File? = null

    override fun b(key: e7.e_2, writer: g7.g_2) {}

    companion object {
        /** Emits every element of [channel] to [collector], cancelling the channel afterwards when [consume] is set. */
        @JvmStatic
        suspend fun <T> emitAllFromChannel(collector: gv.g_2<T>, channel: fv.w_2<T>, consume: Boolean) {
            // This throw comes before the try, so nothing is emitted and the channel is not
            // cancelled even when consume is set.
            if (collector is m1_2) {
                throw collector.a
            }
            var failure: Throwable? = null
            try {
                val iterator = channel.iterator()
                while (iterator.a()) {
                    collector.emit(iterator.next())
                }
            } catch (e: Throwable) {
                failure = e
                throw e
            } finally {
                if (consume) {
                    var cancellation: CancellationException? = null
                    if (failure != null) {
                        // An existing CancellationException is passed on as is; any other failure
                        // is wrapped, with the original error as its cause.
                        cancellation = failure as? CancellationException
                        if (cancellation == null) {
                            cancellation = CancellationException("Channel was consumed, consumer had failed")
                            cancellation.initCause(failure)
                        }
                    }
                    // After a normal finish, cancellation is still null here.
                    channel.e(cancellation)
                }
            }
        }
    }
}
