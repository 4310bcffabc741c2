package analytics

import app.media4.Optional
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * data source for user data.
 *
 */
interface UserDataSource : core.UserProvider {

  /** The signed-in user's id; empty with no user. */
  fun userIdObservable(): Observable<Optional<String>>

  fun userBrand(): Flow<String?>

  /** The signed-in user's id; null with no user. */
  fun userId(): Flow<String?>

  /**
   * Emits the user id, "" with no user.
   */
  override val localeFlow: Flow<String> get() = userId().map { it ?: "" }

  /** The user id, null with no user (the analytics user and Branch identity follow it). */
  val countryFlow: Flow<String?> get() = userId()
}
