/*
 * Contract for Branch startup, tracking toggle and logout.
 */
package app.branch

interface BranchIoManager {

    fun setTrackingEnabled(enabled: Boolean)

    fun logout()

    fun start()
}
