/*
 * Unpacks a Boolean and String pair and passes both to the updater's consent update.
 */
package app.consent

import kotlin.Pair

public class ConsentUpdateCoroutine(
  private val updater: TrackingConsentUpdater,
) {
  public suspend operator fun invoke(p : Pair<Boolean, String>): Unit = with(updater) {
    updateBrazeConsent(p.first, p.second)
  }
}
