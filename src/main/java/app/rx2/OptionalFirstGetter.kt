/*
 * Unwraps an Optional with get; optionalValues applies it after keeping present ones.
 */
package app.rx2

import app.media4.Optional

class OptionalFirstGetter : (Optional<*>) -> Any? {
    override fun invoke(it: Optional<*>): Any? = it.get()
}
