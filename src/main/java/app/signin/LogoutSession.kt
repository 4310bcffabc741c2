/*
 * Signs the user out by running every registered logout handler, then branchIoManager's logout,
 * then storing a new session id, and finally calling onStop on the task callbacks; a throwing step
 * stops the rest.
 */
package app.signin

import analytics.SessionManager
import app.branch.BranchIoManager
import app.callbacks2.TaskCallbacks
import app.cookies.CookiePreferences
import scheduling.Schedulers
import session2.LogoutHandler

class LogoutSession(
    private val branchIoManager: BranchIoManager,
    schedulers: Schedulers,
    private val logoutHandlers: Set<LogoutHandler>,
    private val sessionIdProvider: SessionManager,
    private val geTuiManager: TaskCallbacks,
    cookiePreferences: CookiePreferences
) {
    fun logout() {
        for (logoutHandler in logoutHandlers) {
            logoutHandler.logout()
        }
        branchIoManager.logout()
        // Locking the session manager keeps creating and storing the id as one step for others
        // that lock it.
        synchronized(sessionIdProvider) {
            sessionIdProvider.preferences.setSessionId(sessionIdProvider.newSession())
        }
        geTuiManager.onStop()
    }


}
