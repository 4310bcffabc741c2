/*
 * Shows an opt-in enrolment prompt as either a card dialog or a bottom sheet, inflating a matching
 * layout and binding it to the injected view model. onViewCreated tracks a "shown" event, wires
 * the buttons and subscribes to the view model's subjects for cancelability, loading state,
 * dismissal, follow-up dialogs and relaunch. These subscriptions live in the fragment's own
 * CompositeDisposable, which is cleared in onDestroy. User cancellation records a preference flag
 * and a "closed" event.
 */
package com.lorretor.optin.feature

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.cardview.widget.CardView
import app.core.analytics.tracking.events.OptInAnalyticsEvent
import app.core.common.ui.relaunch.Relauncher
import app.core.optin.enrolment.EnrolmentRequestFunction
import app.core.optin.enrolment.InFlightToCancelable
import app.core.optin.enrolment.WebXEnrolmentViewModel
import app.core.optin.enrolment.databinding.ActivityInflater
import com.google.android.material.bottomsheet.BottomSheetDialog
import f4.b0.ViewHelpers
import g.q.b.b
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject

class WebXEnrolmentDialog : AppCompatDialogFragment() {

  /**
   * Set in both branches of onCreateView, so onViewCreated can reach the buttons; reading it
   * earlier throws UninitializedPropertyAccessException.
   */
  lateinit var binding: ActivityInflater

  // ViewHelpers.u2 selects a card dialog with a transparent window, otherwise a bottom sheet
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return if (ViewHelpers.u2(requireContext())) {
      AppCompatDialog(requireContext(), theme).apply {
        window?.setBackgroundDrawable(ColorDrawable(0))
      }
    } else {
      BottomSheetDialog(requireContext(), theme)
    }
  }

  @Inject
  lateinit var relauncher: Relauncher

  @Inject
  lateinit var viewModel: WebXEnrolmentViewModel

  /**
   * Once disposed, a CompositeDisposable also disposes any disposable added to it later.
   */
  private val disposables = CompositeDisposable()

  override fun onAttach(context: Context) {
    b.f.z0(this)
    super.onAttach(context)
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    val view: View
    if (ViewHelpers.u2(requireContext())) {
      // the card wrapper hosts the opt-in layout
      val webxOptInLayout =
          inflater.inflate(R.layout.optin_alert_dialog_wrapper_layout, container, false)
      // A wrapper layout without opt_in_layout fails here, naming the missing resource, rather
      // than failing later inside the binding.
      val optInLayout = webxOptInLayout.findViewById<View>(R.id.opt_in_layout)
          ?: throw NullPointerException(
              "Missing required view with ID: " +
                  webxOptInLayout.resources.getResourceName(R.id.opt_in_layout)
          )
      val optInBinding = ActivityInflater.bind(optInLayout)
      // The returned view is the card wrapper, while the binding covers only the inner layout; a
      // non-CardView root throws ClassCastException.
      view = webxOptInLayout as CardView
      binding = optInBinding
    } else {
      // In the bottom sheet case the binding's root is itself the returned view.
      view = ActivityInflater.bind(
          inflater.inflate(R.layout.webx_optin_flow_layout, container, false)
      ).apply { binding = this }.root
    }
    return view
  }

  override fun onCancel(dialog: DialogInterface) {
    // Reached through dialog.cancel() from the close and cancel buttons, but not through
    // dismiss(), so only a user cancellation sets this flag.
    viewModel.optInStore.preferences.enrolmentDialogClosed = true
    // apply makes placeholder and listItemIndex resolve on the location object.
    viewModel.locationProvider.get().apply {
      viewModel.analyticsClient.track(
          OptInAnalyticsEvent("closed", "in", viewModel.source, placeholder, listItemIndex)
      )
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    disposables.dispose()
  }

  override fun onViewCreated(
      view: View,
      savedInstanceState: Bundle?
  ) {
    viewModel.locationProvider.get().apply {
      viewModel.analyticsClient.track(
          OptInAnalyticsEvent("shown", "in", viewModel.source, placeholder, listItemIndex)
      )
    }

    // Uses cancel rather than dismiss so that onCancel records the close.
    binding.closeButton.setOnClickListener { dialog?.cancel() }

    disposables += viewModel.optInRequestInFlightSubject.C()
        .Z(InFlightToCancelable)
        .observeOn(viewModel.schedulersProvider.mainThread())
        .subscribeBy(onNext = {
          // cannot dismiss if opt-in request is in-flight
          isCancelable = it
        })

    // Uses dismiss(), so onCancel does not run and no "closed" event is tracked.
    disposables += viewModel.dismissSubject.hide()
        .subscribeBy(onNext = { dialog?.dismiss() })

    disposables += viewModel.optInRequestInFlightSubject.hide()
        .observeOn(viewModel.schedulersProvider.mainThread())
        .subscribeBy(onNext = { inFlight ->
          binding.optInButton.setLoading(inFlight)
        })

    // requireContext() throws if an action arrives after the fragment has detached.
    disposables += viewModel.dialogsSubject.hide()
        .observeOn(viewModel.schedulersProvider.mainThread())
        .subscribeBy(onNext = { action ->
          action.show(requireContext())
        })

    disposables += viewModel.relaunchHomeSubject.hide()
        .subscribeBy(onNext = { relauncher.relaunch(requireActivity()) })

    binding.optInButton.setOnClickListener {
      // This subscription goes into the view model's disposables, so its lifetime follows the view
      // model rather than this fragment's onDestroy.
      viewModel.disposables += viewModel.optInRequestInFlightSubject.M()
          .s(EnrolmentRequestFunction(viewModel))
          .subscribe()
    }

    binding.cancelButton.setOnClickListener { dialog?.cancel() }
  }
}
