package analytics

/** The name the bridge's analytics plugin gives the analytics [SessionManager] (the session id of the events sent). */
typealias SessionIdProvider = SessionManager
