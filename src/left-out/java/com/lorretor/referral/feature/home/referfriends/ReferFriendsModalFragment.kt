/*
 * Shows the refer-friends bottom sheet. onCreateView inflates the layout and attaches a global
 * layout listener. onViewCreated picks the subtitle by referral count and adds the link view once.
 * It wires a debounced share button that resolves a referral link and hands it to the share
 * handlers on the main thread. The "maybe later" button tracks the click and dismisses through a
 * subject. The view also subscribes to link, dismiss, share-destination and share-URL events, then
 * tracks a "shown" event. onDestroyView releases the view-scoped and view-model subscriptions.
 */
package com.lorretor.referral.feature.home.referfriends

import androidx.core.text.HtmlCompat
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.analytics.referral.ReferralShareActionLocation
import app.core.analytics.referral.ReferralTapAction
import app.core.analytics.referral.ReferralTapContext
import app.core.common.ui.view.ButtonIconLoader
import app.core.common.util.ShareHelper
import app.core.referral.feature.databinding.LayoutReferFriendsDoubleSidedBinding
import app.core.referral.feature.home.referfriends.ReferFriendsViewModel
import app.core.referral.feature.home.referfriends.ReferralsGlobalLayoutListener
import app.core.referral.feature.home.referfriends.ReferralsLinkEventFilter
import app.core.referral.feature.home.referfriends.ShareReferralsErrorHandler
import app.core.referral.feature.home.referfriends.ShareReferralsFunction
import app.core.referral.feature.link.ReferralLinkRequestFunction
import app.core.referral.feature.share.ReferralShareEventSource
import app.core.referral.feature.share.ReferralShareUrlEvent
import app.core.tracking.analytics.properties.dialog.PostPublishDialogClickedEventProperties
import app.core.tracking.analytics.properties.dialog.PostPublishDialogShownEventProperties
import app.core.tracking.analytics.properties.share.ShareDestinationEventProperties
import com.lorretor.common.feature.base.BaseBottomSheetDialogFragment
import com.lorretor.common.ui.listener.DebounceClickListener
import com.lorretor.referral.feature.R
import com.lorretor.referral.feature.common.ReferralsLinkView
import f4.b0.ViewHelpers
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

class ReferFriendsModalFragment : BaseBottomSheetDialogFragment() {

  companion object {
    /**
     * The simple class name, usable as a tag when the sheet is shown.
     */
    val TAG: String = ReferFriendsModalFragment::class.java.simpleName
  }

  lateinit var viewModel: ReferFriendsViewModel

  /**
   * Holds subscriptions tied to the current view; it is cleared rather than disposed so it can
   * accept new subscriptions when the view is recreated.
   */
  val viewDisposables = CompositeDisposable()

  /**
   * Nullable so onDestroyView can drop it, which lets the next onViewCreated build a fresh one.
   */
  var referralsLinkView: ReferralsLinkView? = null

  lateinit var binding: LayoutReferFriendsDoubleSidedBinding

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = LayoutReferFriendsDoubleSidedBinding.inflate(inflater, container, false)
    // If the dialog is not yet available here, the safe call skips setting cancelability.
    dialog?.setCancelable(true)
    binding.root.viewTreeObserver
      .addOnGlobalLayoutListener(ReferralsGlobalLayoutListener(this))
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // clear() disposes the current subscriptions but leaves the composite usable for later
    // additions.
    viewDisposables.clear()
    viewModel.disposables.clear()
    // Unlike clear(), dispose() leaves this composite disposed, so anything added to it afterwards
    // is disposed immediately.
    viewModel.referralsLinkViewModel.disposables.dispose()
    referralsLinkView = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    ButtonIconLoader.setStartIcon(binding.btnShare, R.drawable.ic_share_arrow)

    var titleRes = R.string.refer_friends_title
    var subTitleRes = R.string.refer_friends_subtitle_double_sided_no_credit

    // The title is fixed; only the subtitle depends on the count, e.g. a count of 0 keeps the
    // no-credit text, while 3 switches to the has-credit text.
    if (viewModel.referralCount > 0) {
      subTitleRes = R.string.refer_friends_subtitle_double_sided_has_credit
    }

    val title = viewModel.stringResolver.resolve(titleRes)
    val subTitle = viewModel.stringResolver.resolve(subTitleRes)

    binding.title.text = title
    // The resolved subtitle is parsed as HTML, and LinkMovementMethod makes any links in it
    // respond to taps.
    binding.subtitle.text = HtmlCompat.fromHtml(subTitle, HtmlCompat.FROM_HTML_MODE_LEGACY)
    binding.subtitle.movementMethod = LinkMovementMethod.getInstance()

    // The link view is dropped in onDestroyView, so each new layout gets its own copy in its
    // container.
    if (referralsLinkView == null) {
      referralsLinkView = ReferralsLinkView(
          binding.root,
          viewModel.referralsLinkViewModel
      )
      binding.referralsCodeContainer.addView(referralsLinkView)
    }

    // View Events
    binding.btnShare.setOnClickListener(
        DebounceClickListener(
            300L,
            TimeUnit.MILLISECONDS,
            {
              // Drops any share request still in flight
              viewModel.disposables.clear()
              val referralsLinkViewModel = viewModel.referralsLinkViewModel
              // switchIfEmpty with a Single only fits a Maybe here, so an absent link event
              // becomes an error and goes to ShareReferralsErrorHandler instead of completing
              // silently.
              val link = referralsLinkViewModel.referralLinkEvent()
                  .map(ReferralLinkRequestFunction(referralsLinkViewModel))
                  .switchIfEmpty(Single.error(Throwable("No referral link")))

              // observeOn moves the success and error handlers onto the main-thread scheduler,
              // since they act on the UI.
              viewModel.disposables.add(
                  link.observeOn(viewModel.schedulers.mainThread())
                      .subscribeBy(
                          onError = ShareReferralsErrorHandler(viewModel),
                          onSuccess = ShareReferralsFunction(viewModel)
                      )
              )
            }
        )
    )

    binding.btnMaybeLater.setOnClickListener {
      viewModel.analytics.let { analytics ->
        val ctx = when (viewModel.referralCount > 0) {
          true -> ReferralTapContext.REFERRAL_DOUBLE_REFER_MORE
          else -> ReferralTapContext.REFERRAL_DOUBLE_FIRST_TIME
        }
        val action = ReferralTapAction.DISMISS

        // Every optional field is copied into the map only when non-null, so unset fields are left
        // out of the tracked event rather than sent as nulls.
        val ba = PostPublishDialogClickedEventProperties(campaign = ctx.value, buttonContext = action.value)
        val properties = LinkedHashMap<String, Any>()
        ba.doctypeId?.let { properties["doctype_id"] = it }
        ba.documentId?.let { properties["document_id"] = it }
        ba.localDocumentId?.let { properties["local_document_id"] = it }
        ba.source?.let { properties["source"] = it }
        ba.campaign?.let { properties["campaign"] = it }
        ba.buttonContext?.let { properties["button_context"] = it }
        ba.medium?.let { properties["medium"] = it }
        ba.postPublishClickId?.let { properties["post_publish_click_id"] = it }
        ba.design?.let { properties["design"] = it }
        ba.section?.let { properties["section"] = it }
        ba.type?.let { properties["type"] = it }
        analytics.tracker.track("post_publish_dialog_clicked", properties, false)
      }

      // Dismissal goes through the subject subscribed below, which calls dismiss().
      viewModel.dismissSubject.onNext(Unit)
    }

    ButtonIconLoader.setEndIcon(binding.btnMaybeLater, R.drawable.ic_arrow_small_right)

    // Events
    viewDisposables.add(
        viewModel.referralsLinkViewModel.referralLinkEvents
            .map(ReferralsLinkEventFilter)
            .subscribeBy(
                onNext = {
                  binding.btnShare.isEnabled = it
                }
            )
    )

    viewDisposables.add(
        viewModel.dismissSubject
            .subscribeBy(
                onNext = {
                  dismiss()
                }
            )
    )

    // Without an attached activity, no share-destination events are tracked for this view.
    activity?.let { ac ->
      viewDisposables.add(
          Observable.create(ReferralShareEventSource(ac))
            .subscribe { result ->
              viewModel.analytics.let { analytics ->
                val value = ReferralShareActionLocation.REFERRAL_MODAL
                // The target can be null, since result is read with a safe call.
                val ba = ShareDestinationEventProperties(target = result?.targetType, location = value.type)
                analytics.trackShareDestinationEvent(ba)
              }
            }
      )
    }

    viewDisposables.add(
        viewModel.shareUrlEvents
            .subscribeBy(
                onNext = {
                  activity?.apply {
                    // The event type decides the path: Chooser opens a chooser carrying the
                    // broadcast intent, and Direct shares the text and URL straight away.
                    when (it) {
                      is ReferralShareUrlEvent.Chooser -> {
                        ShareHelper
                          .shareWithChooser(this, it.referralsUrl, it.shareableText, 0, Intent("com.lorretor.editor.REFERRAL_URL_SHARED"))
                      }
                      is ReferralShareUrlEvent.Direct -> {
                        ShareHelper
                          .shareDirectly(this, it.shareableText, it.referralsUrl)
                      }
                    }
                  }
                }
          )
    )

    viewModel.analytics.let { analytics ->
      val ctx = when (viewModel.referralCount > 0) {
        true -> ReferralTapContext.REFERRAL_DOUBLE_REFER_MORE
        else -> ReferralTapContext.REFERRAL_DOUBLE_FIRST_TIME
      }

      // Only the fifth positional argument, the campaign, is given; every other field is null.
      val ba = PostPublishDialogShownEventProperties(null, null, null, null, ctx.value, null, null)
      val properties = LinkedHashMap<String, Any>()
      ba.doctypeId?.let { properties["doctype_id"] = it }
      ba.localDocumentId?.let { properties["local_document_id"] = it }
      ba.documentId?.let { properties["document_id"] = it }
      ba.source?.let { properties["source"] = it }
      // The map holds non-null values, so campaign is written without a null check, unlike the
      // other fields.
      properties["campaign"] = ba.campaign
      ba.design?.let { properties["design"] = it }
      ba.type?.let { properties["type"] = it }
      // Runs on every onViewCreated, so the shown event is tracked each time the view is
      // recreated.
      analytics.tracker.track("post_publish_dialog_shown", properties, false)
    }
  }
}
