package appstate

/**
 * App-wide state marks kept across launches (app.core.PreferencesStore keeps them). Written from
 * its implementation (not in the tree).
 */
interface AppStateStore {
    fun setFirstLoginCompleted()
}
