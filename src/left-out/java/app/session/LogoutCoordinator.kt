/*
 * Exposes logout as a call to postSwitchUserOrBrand on the session-change service, whose result
 * gets h with the io scheduler.
 */
package app.session

import app.signin.LogoutDependencies
import profile.SessionChangeCookieApi
import qt.o_2
import scheduling.Schedulers

class LogoutCoordinator(
  private val sessionChangeService: SessionChangeCookieApi,
  private val logoutService: LogoutDependencies,
  private val schedulers: Schedulers
) {

  fun logout(): o_2 {
    return sessionChangeService.postSwitchUserOrBrand().h(schedulers.io())
  }
}
