/*
 * Shows the join-team welcome bottom sheet and connects it both ways to JoinTeamWelcomeViewModel.
 * Button taps go to the view model through ActionClickListener. The view model's streams come back
 * as subscriptions made in onViewCreated, which set the title and the button's loading state,
 * dismiss the sheet and open the share chooser. The app that the link was shared with flows back
 * into the view model through a receiver.
 */
package com.lorretor.team.feature.home.welcome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.team.feature.databinding.LayoutTeamJoinWelcomeBinding
import app.core.team.feature.home.welcome.JoinTeamWelcomeViewModel
import app.core.team.feature.share.BrandShareUtil
import com.lorretor.common.feature.base.BaseBottomSheetDialogFragment
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject

class JoinTeamWelcomeFragment : BaseBottomSheetDialogFragment() {

  companion object {
    private const val TEAM_NAME = "TEAM_NAME"
    private const val ALLOW_TEAM_INVITES = "ALLOW_TEAM_INVITES"

    /**
     * The name and invite flag are stored in the arguments Bundle, so they are kept when the
     * system recreates the fragment.
     */
    fun newInstance(
      teamName: String,
      allowTeamInvites: Boolean
    ): JoinTeamWelcomeFragment {
      val fragment = JoinTeamWelcomeFragment()
      fragment.arguments = Bundle().apply {
        putString(TEAM_NAME, teamName)
        putBoolean(ALLOW_TEAM_INVITES, allowTeamInvites)
      }
      return fragment
    }
  }

  /**
   * This must be injected before onViewCreated, because the view model is read there and by the
   * click listeners.
   */
  @Inject
  lateinit var viewModel: JoinTeamWelcomeViewModel

  private lateinit var binding: LayoutTeamJoinWelcomeBinding

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // attachToRoot is false because the dialog attaches the returned root view itself.
    binding = LayoutTeamJoinWelcomeBinding.inflate(inflater, container, /* attachToRoot= */ false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The codes 0 and 1 must match the branches in ActionClickListener.
    binding.dismiss.setOnClickListener(ActionClickListener(0, this))
    binding.sendTeamInvitations.setOnClickListener(ActionClickListener(1, this))

    disposables += viewModel.uiStates()
      .subscribe { uiState ->
        binding.title.text = uiState.title
        // While the view model reports loading, the invite button shows its loading state.
        binding.sendTeamInvitations.setLoading(uiState.isLoading)
      }

    disposables += viewModel.onDismissRequest
      .subscribe { dismiss() }

    disposables += viewModel.inviteLinkSharer.shareUrls
      .subscribe { shareUrl -> BrandShareUtil.share(requireActivity(), shareUrl) }

    // Reports which app the invite link was shared with.
    disposables += BrandShareUtil.createReceiver(requireActivity())
      .subscribe { shareResult -> viewModel.onInviteLinkShared(shareResult.componentSharedWith) }
  }
}
