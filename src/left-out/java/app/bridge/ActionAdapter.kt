/*
 * Wraps one untyped target and exposes it as a property delegate, a map function and a guarded
 * block. Each entry point casts target to the type it needs, so only the entry point matching
 * target's real type works, and any other throws ClassCastException.
 */
package app.bridge

import app.bridge2.BaseCrossplatformService
import app.bridge2.ObservableCapability
import com.lorretor.crossplatform.common.plugin.PermissionsRequestFunction
import functions.MapFunction
import kotlin.jvm.functions.Function2
import kotlin.reflect.KProperty
import sync.SyncGuard

class ActionAdapter(val target: Any) : SyncGuard.Block, MapFunction<Any, Any> {
    operator fun getValue(
            thisRef: Any,
            property: KProperty<*>
    ): Any {
        @Suppress("UNCHECKED_CAST")
        target as Function2<BaseCrossplatformService, ObservableCapability<Any?>, Unit>
        thisRef as BaseCrossplatformService
        return ObservableCapability(thisRef.disposables, target)
    }

    override fun apply(i: Any): Any {
        target as PermissionsRequestFunction
        return target.invoke(i)
    }

    override fun execute(): Any? {
        target as Timeline
        val segments = target.clips.segments()
        for (segment in segments) {
            target.sink.insert(segment, 1)
        }
        return null
    }
}
