/*
 * Turns a next handler into one that passes each action, with that handler, to the delegate's
 * intercept.
 */
package app.bridge.middleware

import xx.e_2

class InterceptorFactory(
    private val delegate: LocalFileInterceptor,
) : e_2 {

    override fun invoke(next: (Any) -> kotlin.Unit): (Any) -> kotlin.Unit {
        return { action -> delegate.intercept(action, next) }
    }
}
