package app.connectivity

/**
 * A continuation for the [NetworkStateProviderImpl.reevaluatedState] operation.
 */
private class ReevaluatedStateContinuation(
  private val provider: NetworkStateProviderImpl
) {
  /**
   * Reevaluates without forcing a report, passing false.
   */
  suspend fun reevaluatedState() = provider.reevaluatedState(false)
}
