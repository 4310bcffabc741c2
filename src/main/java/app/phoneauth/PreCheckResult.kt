/*
 * Environment pre-check outcome: either success, flagged by whether it was cached, or a failure
 * kind holding the SDK's raw code, which may be null.
 */
package app.phoneauth

sealed class PreCheckResult {
    data class InitSuccess(val cached: Boolean) : PreCheckResult()
    data class UnsafeDevice(val rawCode: String?) : PreCheckResult()
    data class NoSimCard(val rawCode: String?) : PreCheckResult()
    data class NoCellularData(val rawCode: String?) : PreCheckResult()
    data class EnvironmentUnavailable(val rawCode: String?) : PreCheckResult()
}
