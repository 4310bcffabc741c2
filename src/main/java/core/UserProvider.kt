package core

import kotlinx.coroutines.flow.Flow

/** The signed-in user as TrackingConsentUpdater follows it: its id, "" with no user. Written from its caller. */
interface UserProvider {
  val localeFlow: Flow<String>
}
