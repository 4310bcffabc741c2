package lock

import app.updatecheck.UpdateConfig

/**
 * The stored app update configuration that decides whether the app is locked behind an update
 * (app.core.PreferencesStore keeps it). Written from its implementation (not in the tree).
 */
interface LockState {
    val updateConfig: UpdateConfig?

    fun saveUpdateConfig(currentVersion: Int, earliestCompatibleVersion: Int?, minimumApiLevel: Int?)

    fun saveCurrentCheckVersion()
}
