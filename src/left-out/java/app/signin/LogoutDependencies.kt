/*
 * Bundles the profile client and logout session into one holder.
 */
package app.signin

import app.profile.ProfileApi

class LogoutDependencies(
  val profileClient: ProfileApi,
  val logoutSession: LogoutSession
)
