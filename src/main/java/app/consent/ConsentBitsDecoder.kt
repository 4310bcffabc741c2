/*
 * Decodes values by caseIndex. Case 0 turns a list of consent ints into a set of ConsentType, case
 * 1 returns its input unchanged, and any other case converts a DeepLinkEvent to its action.
 */
package app.consent

import consent.ConsentType
import app.provider2.DeepLinkEvent
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.BitSet

class ConsentBitsDecoder(
    val caseIndex: Int
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        return when (this.caseIndex) {
            0 -> {
                val encodedConsent = value as List<Int>

                // Each int carries 32 consent bits, stored little-endian
                val source = ByteBuffer
                    .allocate(encodedConsent.size * Int.SIZE_BYTES)
                    .also { buffer ->
                        buffer.order(ByteOrder.LITTLE_ENDIAN)
                            .asIntBuffer()
                            .put(encodedConsent.toIntArray())
                    }.array()
                // BitSet also reads bytes little-endian, so bit n of int k becomes bit 32k+n. For
                // example, [5] sets bits 0 and 2, [0, 1] sets bit 32, and an empty list gives an
                // empty set.
                val bits = BitSet.valueOf(source)
                // The resulting set keeps the order of ConsentType.values().
                ConsentType.values()
                    .filterTo(mutableListOf()) { bits.get(it.bit) }
                    .toSet()
            }
            1 -> value
            else -> (value as DeepLinkEvent).toAction()
        }
    }
}
