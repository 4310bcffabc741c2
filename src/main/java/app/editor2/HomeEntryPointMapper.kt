/*
 * Maps the action of a home deep link, one case per action type, onto the home entry point it
 * opens, keeping no state between calls.
 */
package app.editor2

import app.logging.TagLogTree
import com.lorretor.crossplatform.home.feature.HomeEntryPoint
import com.lorretor.deeplink.HomeAction

/**
 * Converts the [HomeAction] of a home deep link to the [HomeEntryPoint] that home is opened with.
 */
class HomeEntryPointMapper {

  private companion object {
    private val TAG = TagLogTree(HomeEntryPointMapper::class.java.simpleName)
  }

  /**
   * Each action case copies its own fields into the matching entry point. ShowReferralsReward
   * opens the root of home with onboarding turned off, and null opens the root with default
   * arguments. A new HomeAction subtype needs its own case here, because the when is an expression
   * with no else branch.
   */
  fun map(action: HomeAction?): HomeEntryPoint = when (action) {
    is HomeAction.SearchWithCategory -> HomeEntryPoint.SearchWithCategory(action.categoryId)
    is HomeAction.SearchWithQuery -> HomeEntryPoint.TemplateSearchWithQuery(action.searchQuery)
    is HomeAction.ShowReferralsReward -> HomeEntryPoint.RootHome(showOnboarding = false)
    is HomeAction.ShowInvalidRefereeError -> HomeEntryPoint.ShowInvalidRefereeError
    is HomeAction.DeeplinkParam -> HomeEntryPoint.DeeplinkParam(action.deeplinkUrl)
    is HomeAction.TeamInvite -> HomeEntryPoint.TeamInvite(action.teamName, action.token, action.invitationDestinationType)
    null -> HomeEntryPoint.RootHome()
  }
}
