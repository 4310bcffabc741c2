/*
 * Selects by caseIndex: TARGETING membership, a two-digit hex byte, Unit, or the input unchanged.
 */
package app.consent

import consent.ConsentType

class ConsentSelector(
    val caseIndex: Int
) : Function1<Any, Any> {
    override fun invoke(value: Any): Any {
        return when (this.caseIndex) {
            0 -> (value as Set<*>).contains(ConsentType.TARGETING)
            // Negative bytes print unsigned: 10 gives "0a" and -1 gives "ff".
            1 -> "%02x".format(value as Byte)
            2 -> Unit
            else -> value
        }
    }
}
