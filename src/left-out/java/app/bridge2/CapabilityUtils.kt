package app.bridge2

import app.invitation.MappingLambda
import app.pipeline.CallContext
import kotlinx.coroutines.CoroutineScope

/**
 * Internal entry point for easily constructing a capability
 *
 * @param block lambda function that implements a capability, except the method now accepts an
 * argument that is a CallContext.
 */
internal fun <In, Out> wrapFunction1(
    block: Function1<@JvmSuppressWildcards In, Function1<CallContext?, @JvmSuppressWildcards Out>>
) = MappingLambda<In, Out>(block, 3)

/**
 * Internal entry point for easily constructing a capability
 *
 * @param block suspend lambda function that implements a capability, except the method now accepts
 * an argument that is a CallContext.
 */
internal fun <In, Out> suspendCapability(block: suspend (In, CallContext?) -> Out) =
    { serviceScope: CoroutineScope ->
      CoroutineCapability<In, Out>(serviceScope) { input, options -> block(input, options) }
    }
