/*
 * Holds one AnalyticsClient and exposes it as a public property.
 */
package deeplink2

import analytics4.AnalyticsClient

class DeeplinkAnalyticsHolder(
  val analyticsClient: AnalyticsClient,
)
