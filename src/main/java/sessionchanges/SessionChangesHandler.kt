package sessionchanges

import app.profile.ProfileApi
import app.signin.LogoutSession
import com.lorretor.logout.dto.LogoutApiProto.LogoutUserApiRequest
import io.reactivex.Completable
import profile.SessionChangeCookieApi

/**
 * The session changes the web Session service asks for: a team (brand) switch through the API's session call, a
 * sign-out at the API that then ends the app's session, and the app's part of a user switch that the web made.
 */
class SessionChangesHandler(
    private val sessionChangeService: SessionChangeCookieApi,
    private val profileApi: ProfileApi,
    private val logoutSession: LogoutSession,
) {
  fun switchBrand(brandId: String): Completable = sessionChangeService.switchBrand(brandId)

  fun switchTeam(teamId: String): Completable = sessionChangeService.switchBrand(teamId)

  /** The web switched the user: the app reads the new user's flags. */
  fun switchUser(userId: String): Completable = sessionChangeService.postSwitchUserOrBrand()

  /** Signs out at the API; the app's session ends whether or not the API answered. */
  fun signOut(allSessions: Boolean): Completable =
      profileApi.logout(LogoutUserApiRequest(allSessions, LogoutUserApiRequest.LogoutUserScope.ALL_USERS,
          LogoutUserApiRequest.LogoutSessionScope.ALL_SESSIONS))
          .doOnTerminate { logoutSession.logout() }
}
