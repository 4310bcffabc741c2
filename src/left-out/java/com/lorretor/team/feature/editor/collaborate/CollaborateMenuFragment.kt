/*
 * Shows the collaboration menu as a bottom sheet with a share-with-team switch and rows for
 * copying view and edit links. Clicks are pushed into the view model's subjects, and the view
 * model's streams drive rendering, switch state, error dialogs, share intents and dismissal.
 * `viewModel` must be assigned before `onViewCreated` runs, which opens every subscription.
 * `onDestroyView` clears both this fragment's and the view model's disposables.
 */
package com.lorretor.team.feature.editor.collaborate

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.core.team.feature.databinding.LayoutCollaborateMenuBinding
import app.core.team.feature.editor.collaborate.CollaborateMenuViewModel
import app.core.team.feature.editor.collaborate.CollaborateUiState
import app.core.team.feature.editor.collaborate.createDocLinkShareReceiver
import com.lorretor.common.feature.base.BaseBottomSheetDialogFragment
import com.lorretor.team.feature.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import r0.y.t

class CollaborateMenuFragment : BaseBottomSheetDialogFragment() {
  lateinit var binding: LayoutCollaborateMenuBinding

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // The layout is inflated under LightTheme, whatever theme the hosting activity uses.
    val themedInflater = inflater.cloneInContext(ContextThemeWrapper(context, R.style.LightTheme))
    binding =
      LayoutCollaborateMenuBinding.inflate(
        themedInflater,
        container,
        false
      )
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Drops the subscriptions that write to `binding`, so no update reaches a destroyed view.
    disposables.clear()
    viewModel.disposables.clear()
  }

  val disposables = CompositeDisposable()

  /**
   * This is never set here, so reading it in `onViewCreated` before it is assigned throws
   * `UninitializedPropertyAccessException`.
   */
  lateinit var viewModel: CollaborateMenuViewModel

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)

    binding.apply {
      shareWithTeamError.setColorFilter(
        ContextCompat.getColor(
          shareWithTeamError.context,
          R.color.red
        )
      )
      shareWithTeamSwitch.setOnClickListener {
        // `isChecked` is read after the click has already toggled it, so the new value is sent.
        viewModel.shareWithTeamToggles.onNext(shareWithTeamSwitch.isChecked)
      }
      // tapping the row toggles the switch only while the switch is shown
      shareWithTeam.setOnClickListener {
        if (shareWithTeamSwitch.visibility == View.VISIBLE) {
          // This fires the listener above, so row taps and switch taps reach the view model the
          // same way.
          shareWithTeamSwitch.performClick()
        }
      }
      viewLink.setOnClickListener { viewModel.viewLinkClicks.onNext(Unit) }
      editLink.setOnClickListener { viewModel.editLinkClicks.onNext(Unit) }
    }

    disposables += viewModel.uiStates()
      .subscribe { state ->
        binding.render(state)
      }

    // This can overwrite the checked state that `render` sets from `CollaborateUiState`.
    disposables += viewModel.sharedWithTeam
      .subscribe { state ->
        binding.shareWithTeamSwitch.isChecked = state
      }

    disposables += t.m0(viewModel.errorDialogEvents)
      .subscribe { dialog ->
        dialog.show(requireContext())
      }

    disposables += t.m0(viewModel.shareLinkEvents)
      .subscribe { intent ->
        startActivity(intent)
        // Called only after `startActivity`, so the view model learns the intent was launched.
        viewModel.onShareLinkEventHandled()
      }

    // Reports which component the user picked to share the doc link with.
    disposables += createDocLinkShareReceiver(requireActivity())
      .subscribe { result ->
        viewModel.onDocLinkShared(result.componentSharedWith)
      }

    disposables += viewModel.dismissEvents()
      .subscribe { dismiss() }
  }

  private fun LayoutCollaborateMenuBinding.render(state: CollaborateUiState) {
    // first section of UI, share with team
    shareWithTeamSwitch.isChecked = state.isSharedWithTeam
    shareWithTeamTitle.text = state.shareWithTeamTitle
    // The progress and the switch are never visible together. While loading, the switch is gone,
    // so row taps do nothing.
    f4.b0.ViewHelpers.setVisibleOrGone(shareWithTeamProgress, state.allowSwitchLoading)
    f4.b0.ViewHelpers.setVisibleOrGone(shareWithTeamSwitch, !state.allowSwitchLoading)

    // second section of UI, copy view link
    f4.b0.ViewHelpers.setVisibleOrGone(viewLinkProgress, state.viewLinkLoading)
    // The same swap as above: loading hides the icon and shows the progress.
    f4.b0.ViewHelpers.setVisibleOrGone(viewLinkIcon, !state.viewLinkLoading)

    // third section of UI, copy edit link
    f4.b0.ViewHelpers.setVisibleOrGone(editLinkProgress, state.editLinkLoading)
    f4.b0.ViewHelpers.setVisibleOrGone(editLinkIcon, !state.editLinkLoading)
  }
}
