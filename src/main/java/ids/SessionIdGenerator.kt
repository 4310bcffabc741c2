package ids

import java.security.SecureRandom

/**
 * Makes a session id that sorts by its start time: a version 7 UUID of the given Unix time in milliseconds.
 * Written from its caller (SessionManager), which falls back to a random UUID when the time is rejected.
 */
object SessionIdGenerator {
  private val random = SecureRandom()

  /** @throws IllegalArgumentException when the time does not fit the UUID's 48 bits. */
  fun generate(timestampMillis: Long): String {
    require(timestampMillis in 0L..0xFFFF_FFFF_FFFFL) { "timestamp out of range: $timestampMillis" }
    val high = (timestampMillis shl 16) or 0x7000L or (random.nextInt() and 0x0FFF).toLong()
    val low = (random.nextLong() and 0x3FFF_FFFF_FFFF_FFFFL) or Long.MIN_VALUE
    return java.util.UUID(high, low).toString()
  }
}
