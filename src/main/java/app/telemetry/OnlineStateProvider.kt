package app.telemetry

import kotlinx.coroutines.flow.StateFlow

/**
 * Provides the online state used by telemetry
 */
interface OnlineStateProvider {
  /**
   * Read once, when a tracked span starts.
   */
  fun isOnline(): Boolean
  /**
   * Collected for the whole lifetime of each tracked span.
   */
  fun getOnlineStateFlow(): StateFlow<Boolean>
}
