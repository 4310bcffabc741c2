/*
 * Serves three interfaces from one target, and each method casts the target to the type it needs,
 * so a mismatch throws ClassCastException. In apply, kind 0 calls an ApiRequestFactory on a
 * client, and other kinds call a PluginRxFunction with a non-null argument. execute calls a
 * CallableResult, and test expects the PluginRxFunction to return a Boolean.
 */
package app.crossplatform.editor

import app.execution.TaskExecutor
import app.tasks.CallableResult
import com.lorretor.crossplatform.common.plugin.PluginRxFunction
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import xv.z_2

class TaggedDelegate(val target: Any, val kind: Int) : Function<Any?, SingleSource<Any?>>, TaskExecutor.MapperTarget, Predicate<Any?> {
    override fun apply(p1: Any?): SingleSource<Any?> {
        return when (kind) {
            0 -> (target as ApiRequestFactory)(p1 as z_2) as SingleSource<Any?>
            2 -> (target as PluginRxFunction)(p1!!) as SingleSource<Any?>
            else -> (target as PluginRxFunction)(p1!!) as SingleSource<Any?>
        }
    }

    override fun execute(): Any? {
        return (target as CallableResult).call()
    }

    override fun test(p1: Any?): Boolean {
        return (target as PluginRxFunction)(p1!!) as Boolean
    }
}
