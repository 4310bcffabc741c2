package app.consent

import consent.ConsentType

class ConsentSelector(
    val caseIndex: Int
) : Function1<Any, Any> {
    override fun invoke(p0: Any): Any {
        return when (this.caseIndex) {
            // Case 0 tests targeting consent; later cases format bytes, return Unit or pass input
            // through.
            0 -> (p0 as Set<*>).contains(ConsentType.TARGETING)
            // Renders a byte as two lowercase hex digits, e.g. 10 becomes "0a".
            1 -> "%02x".format(p0 as Byte)
            2 -> Unit
            else -> p0
        }
    }
}
