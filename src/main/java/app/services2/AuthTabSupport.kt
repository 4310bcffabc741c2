package app.services2

import android.content.Context
import featureflags.FlagReader

/**
 * Holds the context and feature flags used to decide auth tab support.
 */
class AuthTabSupport(
  val context: Context,
  val featureFlags: FlagReader
)
