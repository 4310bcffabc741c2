package capabilities

import app.bridge2.BaseCrossplatformService
import app.pipeline.CallContext
import app.pipeline.Processor
import io.reactivex.Single
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The delegate a service's capability property is built with (`by capability { ... }`): it makes
 * the [Processor] the generated client calls once, on first read, from the service it belongs to.
 */
class CapabilityDelegate<In : Any, Out : Any>(private val make: (Any?) -> Processor<In, Out>) :
    ReadOnlyProperty<Any?, Processor<In, Out>> {
  private var processor: Processor<In, Out>? = null

  override fun getValue(thisRef: Any?, property: KProperty<*>): Processor<In, Out> =
      processor ?: make(thisRef).also { processor = it }
}

/** A capability that is already a [Processor]. */
fun <In : Any, Out : Any> capability(processor: Processor<In, Out>) = CapabilityDelegate<In, Out> { processor }

/** A processor built on the first call of the capability. */
fun <In : Any, Out : Any> lazyCapability(make: () -> Processor<In, Out>) = CapabilityDelegate<In, Out> { make() }

/** A capability answered in the calling thread; a thrown failure goes to the callback's onError. */
fun <In : Any, Out : Any> capability(block: (In, CallContext?) -> Out) = CapabilityDelegate<In, Out> {
  Processor { input, callback, context ->
    runCatching { block(input, context) }.onSuccess { callback.onResult(it, null) }.onFailure { callback.onError(it) }
  }
}

fun <In : Any, Out : Any> capability(block: (In) -> Out) = capability { input: In, _: CallContext? -> block(input) }

/** A capability answered by a [Single]; the subscription is disposed with the service's. */
fun <In : Any, Out : Any> wrapSingle(block: (In) -> Single<Out>) = CapabilityDelegate<In, Out> { service ->
  Processor { input, callback, _ ->
    val disposable = block(input).subscribe({ callback.onResult(it, null) }, { callback.onError(it) })
    (service as? BaseCrossplatformService)?.disposables?.add(disposable)
  }
}

/** [wrapSingle] as the host permissions service names it. */
fun <In : Any, Out : Any> singleCapability(block: (In) -> Single<Out>) = wrapSingle(block)

/**
 * A capability run as a coroutine in the service's scope (a scope of its own for services that
 * have none); a failure goes to the callback's onError.
 */
fun <In : Any, Out : Any> wrapSuspend(block: suspend (In, CallContext?) -> Out) = CapabilityDelegate<In, Out> { service ->
  val scope = (service as? BaseCrossplatformService)?.serviceScope
      ?: CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
  Processor { input, callback, context ->
    scope.launch {
      runCatching { block(input, context) }.onSuccess { callback.onResult(it, null) }.onFailure { callback.onError(it) }
    }
  }
}

/** A [wrapSingle] capability that the service offers only while [predicate] holds (null, not offered, otherwise). */
fun <In : Any, Out : Any> buildWhen(predicate: () -> Boolean, block: (In) -> Single<Out>): ReadOnlyProperty<Any?, Processor<In, Out>?> {
  val capability = wrapSingle(block)
  return ReadOnlyProperty { service, property -> if (predicate()) capability.getValue(service, property) else null }
}
