/*
 * Wraps a receiver as a one-argument function that hands each Throwable to that receiver's
 * reportError, cast as TagLogTree.
 */
package app.webview

import app.logging.TagLogTree
import kotlin.jvm.internal.n_2

class ErrorLogReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : n_2(arity, receiver, owner, name, signature, flags), Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        (this.receiver as TagLogTree).reportError(error)
    }
}
