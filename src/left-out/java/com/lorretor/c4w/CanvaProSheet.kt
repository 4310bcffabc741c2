/*
 * Shows a full-screen paywall dialog that cannot be cancelled. It inflates its layout under a
 * light theme and lists benefits through a Groupie adapter built around one section. Inputs come
 * lazily from the arguments bundle: an OpenPaywallArguments under "args" and a "payment" boolean.
 * A back press pushes a Dismiss action into the uiActions subject instead of closing the window
 * directly. A cellphone-binding result launcher reacts only to successful results.
 */
package com.lorretor.c4w

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.view.Window
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.DialogFragment
import com.lorretor.c4w.components.SelectPaymentServiceDialog
import com.lorretor.c4w.databinding.CanvaProDialogPaywallBinding
import com.lorretor.c4w.dialog.BackHandlerDialog
import com.lorretor.c4w.viewmodel.UIAction
import com.lorretor.payment.service.PaymentServiceKey
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import l.k.c.w.p

class CanvaProSheet :
  DialogFragment(),
  SelectPaymentServiceDialog.PaymentServiceListener {
  lateinit var binding: CanvaProDialogPaywallBinding

  // Nothing in this class assigns it, so each read below fails until it is set.
  private lateinit var viewModel: Any
  private val uiActions: PublishSubject<UIAction> = PublishSubject.create()
  private val selectedPosition: BehaviorSubject<Int> = BehaviorSubject.create()
  private val disposables = u0.b.b0.a()
  /**
   * source and proType each read the "args" parcelable separately. requireArguments throws when
   * the fragment has no arguments, and the !! throws when "args" is missing. PUBLICATION mode lets
   * concurrent first reads both compute, but only one result is kept.
   */
  private val source by lazy(LazyThreadSafetyMode.PUBLICATION) {
    requireArguments().getParcelable<OpenPaywallArguments>("args")!!.source
  }
  private val proType by lazy(LazyThreadSafetyMode.PUBLICATION) {
    requireArguments().getParcelable<OpenPaywallArguments>("args")!!.proType
  }

  /**
   * This reads a separate "payment" key, not the straightToPayment field inside "args", and yields
   * false when that key is absent.
   */
  private val straightToPayment by lazy(LazyThreadSafetyMode.PUBLICATION) {
    requireArguments().getBoolean("payment", false)
  }
  private val benefitsSection = Section()
  /**
   * benefitsSection is the adapter's only group, so items later added to the section show up in
   * the list without any call on the adapter.
   */
  private val groupAdapter: GroupAdapter<GroupieViewHolder> =
    GroupAdapter<GroupieViewHolder>().apply {
      benefitsSection.also {
        add(it)
      }
    }
  private var firstLaunch = true
  /**
   * Registering as a field initializer meets the rule that result launchers must be registered
   * before the fragment is created. Cancelled or unsuccessful results are ignored.
   */
  private val bindCellphoneLauncher =
    registerForActivityResult(BindCellphoneActivity.Contract()) { result ->
      if (result.success) {
        onCellphoneBound()
      }
    }

  override fun onPaymentServiceSelected(serviceKey: PaymentServiceKey) {
    viewModel
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
    BackHandlerDialog(requireActivity(), R.style.FullScreenLightDialog).apply {
      // requestFeature must run before any content is set, which is why it happens while the
      // dialog is being built.
      window?.requestFeature(Window.FEATURE_NO_TITLE)
      setCancelable(false)
      // setCancelable(false) stops the default back and outside-tap dismissal. This handler
      // instead emits Dismiss and returns true.
      backHandler = {
        dispatchDismiss()
        true
      }
    }

  private fun dispatchDismiss() {
    uiActions.onNext(UIAction.Dismiss)
  }

  override fun onAttach(context: Context) {
    p.G(this)
    super.onAttach(context)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Wrapping the inflater's context in LightTheme styles the layout with that theme whatever the
    // host activity's theme is.
    binding = CanvaProDialogPaywallBinding.inflate(
      LayoutInflater.from(ContextThemeWrapper(inflater.context, R.style.LightTheme)),
      container,
      false
    )
    viewModel
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    disposables.d()
    // Scroll listeners are removed from the recycler that belongs to the view being destroyed.
    binding.imagePaywall.benefitsRecycler.clearOnScrollListeners()
  }

  override fun onStart() {
    super.onStart()
    // super.onStart() shows the dialog, so a size set after it is not reset by showing.
    // MATCH_PARENT on both axes fills the screen.
    dialog?.window?.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    viewModel
  }

  private fun onCellphoneBound() {
    viewModel
  }
}
