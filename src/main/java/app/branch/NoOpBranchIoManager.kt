/*
 * Implements BranchIoManager with empty methods, so every call does nothing.
 */
package app.branch

class NoOpBranchIoManager : BranchIoManager {
    override fun setTrackingEnabled(enabled: Boolean) {}

    override fun logout() {}

    override fun start() {}
}
