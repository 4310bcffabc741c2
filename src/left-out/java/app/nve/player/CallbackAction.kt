/*
 * Packs three callbacks into one function object, chosen by the kind fixed at construction, with
 * payload and argument cast to whatever that kind expects. Kind 0 gives the stored exception to a
 * PlayerListener's onError, which NveVideoPlayer uses to report a failed engine initialization.
 * Kind 1 passes the owner's io dispatcher and a SaveSnapshotsBlock to n_2.a, and every other kind
 * chains the processor's updates through four wrapper calls. A mismatched kind, payload or
 * argument fails with ClassCastException on invoke.
 */
package app.nve.player

import app.analytics4.AllowMapProcessor
import app.analytics4.FunctionAdapter
import app.analytics4.PredicateAdapter
import app.common.FunctionWrapper
import app.feature.MappingAdapter
import app.feature.MultiTaskFunction
import app.navigation.AllowMapTransform
import app.navigation.EventHandler
import app.player.PlayerListener
import app.webx2.SaveSnapshotsBlock
import app.webx2.SnapshotSync
import com.lorretor.crossplatform.common.plugin.EventDispatchFunction
import kv.n_2
import ut.d0_2
import ut.p_2
import ut.t_2

class CallbackAction(
    private val kind: Int,
    private val payload: Any,
) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? = when (kind) {
        // runs the snapshot block on the owner's dispatcher
        1 -> {
            val owner = payload as SnapshotSync
            val snapshots = o as List<*>
            n_2.a(owner.dispatchers.io(), SaveSnapshotsBlock(owner, snapshots, null))
        }
        // error dispatcher
        0 -> {
            val e = payload as Exception
            val listener = o as PlayerListener
            listener.onError(e)
        }
        // builds the stream for the allow map from the processor's updates
        else -> {
            val processor = payload as AllowMapProcessor
            val allowMap = o as Map<*, *>
            val source = processor.updates
            // Each stage wraps the previous one's result, and the value of the last d0_2 call is
            // what invoke returns.
            val first = t_2(source, MappingAdapter(MultiTaskFunction(processor, 3), 2))
            val second = p_2(first, PredicateAdapter(EventDispatchFunction(allowMap, 3)))
            val third = d0_2(second, FunctionAdapter(AllowMapTransform(processor, allowMap)))
            d0_2(third, FunctionWrapper(EventHandler(processor, 5), 2))
        }
    }
}
