/*
 * Bundles the navigation preferences and schedulers into one holder passed as a unit.
 */
package app.external.navigation

import scheduling.Schedulers

class ExternalNavigationDependencies(
  val externalNavigationPreferences: ExternalNavigationPreferences,
  val schedulers: Schedulers,
)
