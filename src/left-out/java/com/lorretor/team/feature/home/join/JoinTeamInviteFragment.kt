/*
 * Shows a bottom sheet that invites the user to join a team: the join button calls
 * viewModel.joinTeam and the dismiss button closes the sheet. onCreateView inflates and stores the
 * binding, which onViewCreated then uses to wire clicks, build a progress dialog and subscribe to
 * view-model streams for the title, brand switching, joining state and dismiss events. Both
 * binding and viewModel are lateinit, so each must be assigned before onViewCreated or
 * onDestroyView reads it, or Kotlin throws UninitializedPropertyAccessException.
 */
package com.lorretor.team.feature.home.join

import Mb.m_2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog

import com.lorretor.common.feature.base.BaseBottomSheetDialogFragment
import com.lorretor.common.ui.R
import com.lorretor.team.feature.R as TeamR

import databinding.JoinTeamInviteBinding

import util.RxUtils

import viewmodel.JoinTeamInviteViewModel

class JoinTeamInviteFragment : BaseBottomSheetDialogFragment() {
  lateinit var binding: JoinTeamInviteBinding
  /**
   * Built in onViewCreated and null before then, which is why the switching handler calls it with
   * ?.
   */
  private var dialog: AlertDialog? = null
  lateinit var viewModel: JoinTeamInviteViewModel

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    val binding = JoinTeamInviteBinding.inflate(inflater, container, false)
    this.binding = binding
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    viewModel.disposables.f()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.joinTeamButton.setOnClickListener {
      viewModel.joinTeam()
    }
    binding.dismissButton.setOnClickListener {
      dismiss()
    }

    // The dialog is created here but stays hidden until switchingBrand emits true.
    val dialogBuilder = AlertDialog.Builder(requireContext(), R.style.ProgressIndicatorDialog)
    dialogBuilder.setView(TeamR.layout.brand_switch_progress_bar)
    dialog = dialogBuilder.create()

    // The title is formatted once from join_team_invite_title and teamName, so a later change to
    // teamName does not update it.
    val titleSubscription = m_2.i(
        viewModel.strings.getString(TeamR.string.join_team_invite_title, viewModel.teamName)
    ).l({ title -> binding.title.text = title }, Rb.a_2.e, Rb.a_2.c)
    ic.a_2.a(disposables, titleSubscription)

    // True shows the dialog and false dismisses it; a repeated value calls show or dismiss again.
    val progressSubscription = viewModel.switchingBrand.l({ switching ->
      if (switching) dialog?.show() else dialog?.dismiss()
    }, Rb.a_2.e, Rb.a_2.c)
    ic.a_2.a(disposables, progressSubscription)

    // The button is disabled while joining is true, so further taps cannot call joinTeam until it
    // emits false.
    val joiningSubscription = viewModel.joining.l({ joining ->
      binding.joinTeamButton.isEnabled = !joining
    }, Rb.a_2.e, Rb.a_2.c)
    ic.a_2.a(disposables, joiningSubscription)

    // Each emission closes the sheet and its value is ignored.
    val dismissSubscription = RxUtils.toObservable(viewModel.dismissEvents).l({
      dismiss()
    }, Rb.a_2.e, Rb.a_2.c)
    ic.a_2.a(disposables, dismissSubscription)
  }

  companion object {
    const val DEFAULT_VALUE = 0
  }
}
