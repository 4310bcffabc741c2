/*
 * Suspending factory that pairs a consent flag with a user id; the companion holds one shared
 * instance.
 */
package app.consent

import kotlin.Pair

public class PairConstructorRef {
  public suspend operator fun invoke(enabled: Boolean, brazeUserId: String): Pair<Boolean, String> {
    return enabled to brazeUserId
  }

  public companion object {
    public val pairConstructor: PairConstructorRef = PairConstructorRef()
  }
}
