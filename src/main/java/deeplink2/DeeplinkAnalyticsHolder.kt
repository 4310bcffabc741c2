package deeplink2

import app.ixvifen.IxvifenHolder

/**
 * Holds the analytics client used for deeplink events; no behaviour of its own.
 */
class DeeplinkAnalyticsHolder(
  private val deeplinkAnalyticsClient: IxvifenHolder,
)
