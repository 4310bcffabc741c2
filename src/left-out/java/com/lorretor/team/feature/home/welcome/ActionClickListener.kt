/*
 * Sends a tap on the welcome sheet to the target fragment's view model, selected by an integer
 * code. The target is cast at click time, so it must be a JoinTeamWelcomeFragment whose injected
 * viewModel is already set.
 */
package com.lorretor.team.feature.home.welcome

import android.view.View
import app.core.analytics.client.events.props.TeamInviteCtaTappedEventProperties
import app.core.common.invite.location.InviteLocation

/**
 * Click handler for the welcome sheet: action 0 dismisses it, action 1 shares the team invite link.
 */
class ActionClickListener(
  private val action: Int,
  private val target: Any
) : View.OnClickListener {

  override fun onClick(view: View?) {
    when (action) {
      // This does not close the sheet. It emits on onDismissRequest, and the fragment's
      // subscription calls dismiss().
      0 -> (target as JoinTeamWelcomeFragment).viewModel.onDismissRequest.accept(Unit)
      1 -> with((target as JoinTeamWelcomeFragment).viewModel) {
        // This only hands the request to the sharer, and the fragment's shareUrls subscription
        // opens the chooser. The analytics event below is sent on tap, before any app is picked.
        inviteLinkSharer.shareInviteLink("New Team Joined")
        teamAnalyticsClient.trackTeamInviteCtaTapped(
          TeamInviteCtaTappedEventProperties(InviteLocation.TEAM_JOIN_CONFIRMATION.location)
        )
      }
      else -> throw NullPointerException()
    }
  }
}
