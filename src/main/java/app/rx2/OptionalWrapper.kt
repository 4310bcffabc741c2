/*
 * Wraps a non-null value as Optional.Present, otherwise returns Optional.Absent.
 */
package app.rx2

import app.media4.Optional

class OptionalWrapper : (Any) -> Optional<*> {
    override fun invoke(it: Any): Optional<*> =
        if (it != null) Optional.Present(it) else Optional.Absent
}
