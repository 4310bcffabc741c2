/*
 * Checks that a token's bit ints decode to the consent types whose bits are set, and that the
 * consent selector and the app-instance-id check read the decoded set. One decoder instance serves
 * both tests, and decoded casts its untyped result to a set of types.
 */
package app.consent

import consent.ConsentType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ConsentBitsTest {

  private val decode = ConsentBitsDecoder(0)

  @Suppress("UNCHECKED_CAST")
  private fun decoded(vararg ints: Int) = decode(ints.toList()) as Set<ConsentType>

  @Test
  fun tokenBitsGateTargetingAndInstanceId() {
    val granted = decoded((1 shl ConsentType.TARGETING.bit) or (1 shl ConsentType.APP_INSTANCE_ID.bit))
    assertEquals(setOf(ConsentType.TARGETING, ConsentType.APP_INSTANCE_ID), granted)
    // The selector answers true for a set that holds TARGETING and false for a set that holds only
    // PERFORMANCE.
    assertEquals(true, ConsentSelector(0).invoke(granted))
    assertTrue(ContainsAppInstanceId().invoke(granted))

    val performanceOnly = decoded(1 shl ConsentType.PERFORMANCE.bit)
    assertEquals(false, ConsentSelector(0).invoke(performanceOnly))
    assertFalse(ContainsAppInstanceId().invoke(performanceOnly))
  }

  @Test
  fun emptyTokenAndBitsOfUnknownTypesGrantNothing() {
    assertTrue(decoded().isEmpty())
    // bits of the second int (32 and up) name no known type
    assertTrue(decoded(0, -1).isEmpty())
  }
}
