package analytics

import kotlinx.coroutines.flow.Flow
import prefs.Preferences

/**
 * data source for user data.
 *
 */
interface UserDataSource : core.UserProvider {

  val preferences: Preferences

  /**
   * Emits locale values as strings.
   */
  override val localeFlow: Flow<String>

  val countryFlow: Flow<String>
}
