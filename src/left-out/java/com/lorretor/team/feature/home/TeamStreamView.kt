/*
 * Hosts the team document stream and puts an empty-state invite prompt first in the stream's
 * content section. Construction inflates the layouts and wires click handlers once. Each
 * view-model stream is subscribed in onAttachedToWindow and cleared in onDetachedFromWindow
 * through one shared CompositeDisposable, so the subscriptions live only while the view is
 * attached. Selections go to onDocumentSelected, rename requests open a text dialog, share URLs
 * open a share sheet, invite errors show a snackbar, and connectivity switches between the content
 * and an offline overlay. Refresh is passed on to the documents stream.
 */
package com.lorretor.team.feature.home

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lorretor.analytics.events.BrandSharedEvent
import com.lorretor.analytics.events.EmptyTeamStreamTapped
import com.lorretor.common.ui.android.visibleOrGone
import com.lorretor.common.ui.component.TextInputDialog
import com.lorretor.common.util.ReferralsShareUtil
import com.lorretor.home.feature.DocumentsStreamView
import com.lorretor.home.feature.RefreshableView
import com.lorretor.home.feature.SelectedDocument
import com.lorretor.invite.InviteLocation
import com.lorretor.team.feature.R
import com.lorretor.team.feature.databinding.TeamStreamBinding
import com.lorretor.team.feature.invite.BrandInviteManager
import com.lorretor.team.feature.invite.BrandShareOnSubscribe
import com.lorretor.team.feature.invite.BrandShared
import com.google.android.material.snackbar.Snackbar
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

@SuppressLint("ViewConstructor")
class TeamStreamView(
  parent: ViewGroup,
  private val viewModel: TeamStreamViewModel,
  private val onDocumentSelected: (SelectedDocument) -> Unit
) :
  RefreshableView, FrameLayout(parent.context) {

  /**
   * Holds every attach-time subscription so that one clear() on detach drops all of them.
   */
  private val disposables = CompositeDisposable()
  private val emptyStreamView = EmptyTeamStreamView(this)
  private val documentsStreamView = DocumentsStreamView(this, viewModel.adapter)
  private val binding: TeamStreamBinding

  init {
    id = R.id.page_team_stream

    binding = TeamStreamBinding.inflate(LayoutInflater.from(context), this, true)
    binding.container.addView(documentsStreamView)

    binding.offlineOverlay.retryButton.setOnClickListener { viewModel.onRetry() }

    with(emptyStreamView) {
      sendTeamInvitationsButton.setOnClickListener {
        // A single click is reported in two ways: invites.track with a location label, and an
        // analytics event built from the same invite location.
        viewModel.invites.track("Empty Team Stream")
        viewModel.eventSender.trackEmptyTeamStreamTapped(
            EmptyTeamStreamTapped(InviteLocation.EMPTY_TEAM_STREAM.location)
        )
      }
    }
    // Index 0 makes the empty-state view the first child of the content section, ahead of whatever
    // the documents stream already placed there.
    documentsStreamView.binding.contentSection.addView(emptyStreamView, 0)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    disposables += viewModel.documentSelections.selectedDocuments.subscribe { onDocumentSelected(it) }
    disposables += viewModel.renames.renameRequests.subscribe {
      TextInputDialog(context, R.style.LightDialog, it).show()
    }
    // distinctUntilChanged drops repeated values, so the emissions true, true, false change
    // visibility only twice.
    disposables += viewModel.emptyStreamSubject.distinctUntilChanged().subscribe {
      emptyStreamView.visibleOrGone = it
    }
    disposables += viewModel.invites.shareUrls.subscribe { url ->
      (context as Activity).apply {
        val subject = getString(R.string.team_long_invitation_subject)
        val message = getString(R.string.team_short_invitation, url)
        ReferralsShareUtil.shareText(
            this,
            subject,
            message,
            0,
            Intent("com.lorretor.editor.BRAND_URL_SHARED")
        )
      }
    }
    disposables += viewModel.invites.invitationLoading.subscribe {
      emptyStreamView.sendTeamInvitationsButton.isLoading = it
    }
    // Reports brand link shares received while the view is attached
    disposables += Observable.create<BrandShared>(BrandShareOnSubscribe(context as Activity)).subscribe {
      viewModel.eventSender.trackBrandShared(BrandSharedEvent(it.sharedWith))
    }
    // Only Error states reach the snackbar; any other ErrorState value emitted here is filtered
    // out.
    disposables += viewModel.invites.brandInviteManager
        .filter { it is BrandInviteManager.ErrorState.Error }
        .map { it as BrandInviteManager.ErrorState.Error }
        .subscribe(::handleErrorEvents)
    // Connectivity may emit off the main thread, so results are moved to the UI scheduler before
    // views are touched. The map inverts the value, so online=true becomes isOffline=false, which
    // hides the overlay and shows the container.
    disposables += viewModel.connectivity.onlineObservable()
        .observeOn(viewModel.uiScheduler.mainThread())
        .map { !it }
        .subscribe(::showOfflineOverlay)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // clear() disposes the subscriptions but keeps the composite usable, so a later attach can add
    // new ones.
    disposables.clear()
  }

  override fun onRefresh() {
    documentsStreamView.onRefresh()
  }

  private fun handleErrorEvents(error: BrandInviteManager.ErrorState.Error) {
    val snackbar = Snackbar.make(binding.root, error.throwable.message, Snackbar.LENGTH_LONG)
    snackbar.addCallback(ErrorSnackbarCallback(this))
    snackbar.show()
  }

  /**
   * The overlay and the container are always set to opposite visibility.
   */
  private fun showOfflineOverlay(isOffline: Boolean) {
    binding.offlineOverlay.layoutOverlayOffline.visibleOrGone = isOffline
    binding.container.visibleOrGone = !isOffline
  }
}
