/*
 * Returns whether an Optional holds a value, letting optionalValues drop absent ones.
 */
package app.rx2

import app.media4.Optional

class OptionalPayloadGetter : (Optional<*>) -> Boolean {
    override fun invoke(it: Optional<*>): Boolean = it.isPresent()
}
