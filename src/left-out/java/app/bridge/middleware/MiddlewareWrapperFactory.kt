/*
 * Builds a pass-through handler that forwards each action unchanged to next.
 */
package app.bridge.middleware

import xx.e_2

class MiddlewareWrapperFactory : e_2 {

    override fun invoke(next: (Any) -> kotlin.Unit): (Any) -> kotlin.Unit {
        return { action -> next(action) }
    }
}
