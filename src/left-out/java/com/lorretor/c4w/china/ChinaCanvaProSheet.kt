/*
 * A full-screen paywall dialog with two screens: a subscription screen offering recurring and
 * prepaid plans, and a payment screen listing the prices of the chosen plan. User input becomes
 * `PaywallEvent`s sent to `viewModel.onEvent`, and the states the view model emits through
 * `handleState()` are drawn by `updateState`. `updateState` fills one container, shows it, hides
 * the other, and rewires the back key for that screen. `binding` must be set in `onCreateView`
 * before the `paymentScreen` and `subscriptionScreen` getters are read. `viewModel` must be set
 * before `onViewCreated` or `onCancel` run, and every subscription is collected in `disposables`.
 */
package com.lorretor.c4w.china

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorretor.c4w.OpenPaywallArguments
import com.lorretor.c4w.PaywallResult
import com.lorretor.c4w.ProBenefitsHeaderItem
import com.lorretor.c4w.china.databinding.ChinaCanvaProDialogPaywallBinding
import com.lorretor.c4w.china.item.PrepaidPriceItem
import com.lorretor.c4w.china.item.RecurringPriceItem
import com.lorretor.c4w.china.model.PaywallEvent
import com.lorretor.c4w.china.model.PaywallState
import com.lorretor.c4w.china.model.PrepaidPrice
import com.lorretor.c4w.china.viewmodel.ChinaCanvaProViewModel
import com.lorretor.common.ui.dialog.AlertDialogView
import com.google.android.material.snackbar.Snackbar
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Section
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import f4.b0.ViewHelpers

/**
 * Has three exits. A close event asks the view model to close, the `Dismiss` state dismisses or
 * cancels the dialog, and cancelling reports `PaywallResult.Cancel` straight from `onCancel`.
 */
class ChinaCanvaProSheet : DialogFragment() {
    companion object {
        const val defaultValue = 0
    }

    /**
     * Declared `lateinit`, so any lifecycle callback that reads it before it is assigned throws.
     */
    lateinit var viewModel: ChinaCanvaProViewModel
    val disposables = CompositeDisposable()
    lateinit var binding: ChinaCanvaProDialogPaywallBinding
    /**
     * Reads the parcelable stored under the key "args" on first access; the `!!` throws if that
     * argument is missing. PUBLICATION mode lets racing threads both compute it, and the first
     * stored result wins.
     */
    val primaryArgument by lazy(LazyThreadSafetyMode.PUBLICATION) { requireArguments().getParcelable<OpenPaywallArguments>("args")!!.source }
    val secondaryArgument by lazy(LazyThreadSafetyMode.PUBLICATION) { requireArguments().getParcelable<OpenPaywallArguments>("args")!!.proType }
    /**
     * A single Groupie section shared across states; it holds the header row and benefit rows of
     * the subscription screen and is refreshed in place with `update`.
     */
    val adapter = Section()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Window features must be requested before the dialog gets content, which is why this
            // happens here and not in `onStart`.
            window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onAttach(context: Context) {
        // Called before `super.onAttach`, so it runs before the fragment is attached.
        l.k.c.w.p.G(this)
        super.onAttach(context)
    }

    override fun onCancel(dialog: DialogInterface) {
        // Cancelling, whether by the system, by `Dismiss` with `cancel` set or by the error
        // dialog's OK button, reports Cancel and then resets the held state to Loading.
        val viewModel = viewModel
        viewModel.resultSubject.onNext(PaywallResult.Cancel)
        viewModel.stateHolder.onNext(PaywallState.SubscriptionState.Loading)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullScreenLightDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with a context wrapped in LightTheme, so the views use that theme whatever the
        // host's theme is.
        val binding = ChinaCanvaProDialogPaywallBinding.inflate(LayoutInflater.from(ContextThemeWrapper(inflater.context, R.style.LightTheme)), container, false)
        this.binding = binding

        // The overlay also covers the screen while loading, so a tap on it at any time asks to
        // close the paywall.
        binding.blackOverlay.setOnClickListener { sendCloseAction() }

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Sizing is set in `onStart` because the dialog window exists and is shown by then;
        // MATCH_PARENT plus a transparent background lets the layout fill the whole screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Forwards the payment service chosen on the payment screen's pay control to the view
        // model.
        disposables += paymentScreen.recurringPaymentSelector.paymentServiceSelected
                .subscribe { paymentService -> viewModel.onEvent(PaywallEvent.PaymentServiceSelected(paymentService = paymentService)) }

        disposables += paymentScreen.recurringPaymentSelector.payClicks
                .subscribe { viewModel.onEvent(PaywallEvent.Pay(requireActivity())) }

        // Each message from the view model appears as a long snackbar on the root view.
        disposables += viewModel.snackbarEvents
                .subscribe {
                    Snackbar.make(binding.root, it, Snackbar.LENGTH_LONG).show()
                }

        disposables += viewModel.handleState()
                .subscribe(::updateState)

        // Sent only after every subscription above is attached, so whatever Start triggers finds
        // these subscribers in place.
        viewModel.onEvent(PaywallEvent.Start)
    }

    fun sendCloseAction() {
        viewModel.onEvent(PaywallEvent.Close)
    }

    /**
     * Draws one `PaywallState`. Each branch shows one of the two containers and hides the other,
     * and sets the back key for that screen. The loading overlay is toggled only in the
     * subscription branches and in `Prepaid`.
     */
    private fun updateState(viewState: PaywallState) {
        when (viewState) {
            PaywallState.SubscriptionState.Loading -> setLoading(true)
            is PaywallState.SubscriptionState.Options -> {
                setLoading(false)

                val title = viewState.title
                val benefits = viewState.benefits
                // Options are only configured once both the header title and the benefits are known
                if (title != null && benefits != null) {
                    // Inside `with`, a bare `adapter` means the RecyclerView's adapter, so the
                    // fragment's shared Section needs the `this@ChinaCanvaProSheet` qualifier. The
                    // recycler is wired once, and later states reuse the same section.
                    with(subscriptionScreen.benefitsRecycler) {
                        if (adapter == null) {
                            val manager = LinearLayoutManager(this@ChinaCanvaProSheet.context)
                            this.adapter = GroupAdapter<RecyclerView.ViewHolder>().also {
                                it.add(this@ChinaCanvaProSheet.adapter)
                            }
                            this.layoutManager = manager
                        }
                    }

                    subscriptionScreen.closeButtonPinned.setOnClickListener { sendCloseAction() }

                    subscriptionScreen.subscriptionControl.apply {
                        subscribeOption.also { option ->
                            option.title.setText(R.string.c4b_upgrade_subscribe_title)
                            option.subtitle.setText(R.string.c4b_upgrade_recurring_subscribe_subtitle)

                            val recurring = viewState.recurring
                            // With no recurring offer, the row stays visible but has no click
                            // listener, its arrow is hidden and its texts are disabled.
                            if (recurring != null) {
                                option.root.setOnClickListener {
                                    viewModel.onEvent(PaywallEvent.RecurringEvent.SelectRecurring(recurring))
                                }
                                ViewHelpers.setVisibleOrGone(option.forward, true)
                                option.title.isEnabled = true
                                option.subtitle.isEnabled = true
                            } else {
                                ViewHelpers.setVisibleOrGone(option.forward, false)
                                option.title.isEnabled = false
                                option.subtitle.isEnabled = false
                            }

                            if (recurring != null && recurring.hasTrial) {
                                // Uses the plural form for the trial length; for example, a
                                // `trialDays` of 7 is passed both as the count that picks the form
                                // and as the formatted number.
                                option.badge.text = viewModel.strings.getQuantityString(R.plurals.days_for_free_label, recurring.trialDays, recurring.trialDays)
                                ViewHelpers.setVisibleOrGone(option.badge, true)
                            } else {
                                ViewHelpers.setVisibleOrGone(option.badge, false)
                            }
                        }

                        prepaidOption.also { option ->
                            option.title.setText(R.string.c4b_upgrade_prepaid_title)
                            option.subtitle.setText(R.string.c4b_upgrade_prepaid_subtitle)

                            val prepaid = viewState.prepaid
                            // Same enabling rule as the recurring row: a null `prepaid` leaves the
                            // row unclickable and greyed.
                            if (prepaid != null) {
                                option.root.setOnClickListener {
                                    viewModel.onEvent(PaywallEvent.PrepaidEvent.SelectPrepaid(prepaid))
                                }
                                ViewHelpers.setVisibleOrGone(option.forward, true)
                                option.title.isEnabled = true
                                option.subtitle.isEnabled = true
                            } else {
                                ViewHelpers.setVisibleOrGone(option.forward, false)
                                option.title.isEnabled = false
                                option.subtitle.isEnabled = false
                            }
                        }
                    }

                    // The header row goes before the benefits, so three benefits give four rows.
                    // `update` replaces the section's contents rather than appending to them.
                    adapter.update(listOf(ProBenefitsHeaderItem(viewState.imageRes, title, viewState.subtitle, highlight = viewState.highlight)) + benefits)
                }

                // Reached even when the title or benefits are still null, so the subscription
                // container can show before its rows are filled.
                ViewHelpers.setVisibleOrGone(subscriptionScreen.root, true)
                ViewHelpers.setVisibleOrGone(paymentScreen.root, false)

                // On the options screen, the back key closes the whole paywall.
                setBackKeyListener()
            }
            is PaywallState.SubscriptionState.Error -> {
                setLoading(false)
                // A null message only hides the loading indicator; the containers and key listener
                // stay as they were.
                val error = viewState.message ?: return
                showErrorDialog(error)
            }
            is PaywallState.PaymentState.Recurring -> {
                // Sets the pay button's loading state and may open the welcome or error dialog
                // before the screen is redrawn.
                applyPaymentState(viewState.loadState)

                val billingInterval = viewState.interval
                val priceConfig = viewState.config

                paymentScreen.also { binding ->
                    ViewHelpers.setVisibleOrGone(binding.backButtonToolbar, true)
                    binding.backButtonToolbar.setOnClickListener {
                        viewModel.onEvent(PaywallEvent.Back)
                    }
                    binding.titleToolbar.text = priceConfig.title
                    binding.closeButtonToolbar.setOnClickListener { sendCloseAction() }
                    binding.benefitsRecycler.also { recycler ->
                        if (recycler.adapter == null) {
                            recycler.layoutManager = LinearLayoutManager(context)
                            recycler.adapter = GroupAdapter<RecyclerView.ViewHolder>()
                        } else {
                            (recycler.adapter as GroupAdapter<RecyclerView.ViewHolder>).clear()
                        }

                        // One row per interval in the price map, marked selected when its key
                        // equals the state's interval. Rows are sorted by interval whatever order
                        // the map yields, and the config's header items come before the price
                        // rows.
                        priceConfig.prices
                                .map { (interval, value) ->
                                    RecurringPriceItem(value.name, SpannedString(value.price), value.description, value.label,
                                            billingInterval == interval,
                                            { viewModel.onEvent(PaywallEvent.RecurringEvent.SelectInterval(interval)) },
                                            interval)
                                }
                                .sortedWith(compareBy { it.interval })
                                .let { items ->
                                    val newAdapter = Section(null, priceConfig.headerItems + items)
                                    (recycler.adapter as GroupAdapter<RecyclerView.ViewHolder>).add(newAdapter)
                                }
                    }
                    binding.recurringPaymentSelector.also { button ->
                        button.setAlipayVisible(true)
                        button.setAlipayEnabled(viewState.isAlipayEnabled)
                        button.setPayButtonText(priceConfig.payButtonText)
                        button.setButtonSelected(viewState.isButtonSelected)
                        // `getValue` throws if the selected interval is not a key of `prices`, so
                        // the state's interval must be one of the configured intervals.
                        button.setTotalCostAmount(priceConfig.prices.getValue(billingInterval).price)
                        button.setTotalConstVisible(true)
                    }
                    binding.recurringPaymentTerm.also {
                        it.text = priceConfig.terms
                        it.movementMethod = LinkMovementMethod.getInstance()
                    }
                }

                ViewHelpers.setVisibleOrGone(paymentScreen.root, true)
                ViewHelpers.setVisibleOrGone(subscriptionScreen.root, false)

                // Back key leads back to the subscription options
                dialog?.setOnKeyListener { _, keyCode, event ->
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                        // Consuming the key release keeps the dialog from handling the back press
                        // itself, so back returns to the options instead of cancelling.
                        viewModel.onEvent(PaywallEvent.Back)
                        true
                    } else false
                }
            }
            is PaywallState.PaymentState.Prepaid -> {
                applyPaymentState(viewState.loadState)
                // Unlike the recurring branch, this one hides the loading indicator itself.
                setLoading(false)

                val priceConfig = viewState.config

                paymentScreen.also { binding ->
                    ViewHelpers.setVisibleOrGone(binding.backButtonToolbar, true)
                    binding.backButtonToolbar.setOnClickListener {
                        viewModel.onEvent(PaywallEvent.Back)
                    }
                    binding.titleToolbar.text = priceConfig.title
                    binding.closeButtonToolbar.setOnClickListener { sendCloseAction() }
                    binding.benefitsRecycler.also { recycler ->
                        if (recycler.adapter == null) {
                            recycler.layoutManager = LinearLayoutManager(context)
                            recycler.adapter = GroupAdapter<RecyclerView.ViewHolder>()
                        } else {
                            (recycler.adapter as GroupAdapter<RecyclerView.ViewHolder>).clear()
                        }

                        // Each `when` reads the same field from whichever of the two handled
                        // subtypes the price is. The four values then build one row, selected when
                        // its interval matches the state's.
                        priceConfig.prices.map { (interval, value) ->
                            val serverName = when (value) {
                                is PrepaidPrice.Standard -> value.serverName
                                is PrepaidPrice.Promo -> value.serverName
                            }
                            val duration = when (value) {
                                is PrepaidPrice.Standard -> value.duration
                                is PrepaidPrice.Promo -> value.duration
                            }
                            val price = when (value) {
                                is PrepaidPrice.Standard -> value.price
                                is PrepaidPrice.Promo -> value.price
                            }
                            val locale = when (value) {
                                is PrepaidPrice.Standard -> value.locale
                                is PrepaidPrice.Promo -> value.locale
                            }

                            val isSelected = viewState.interval == interval
                            val paymentMethodListener = {
                                viewModel.onEvent(PaywallEvent.PrepaidEvent.SelectInterval(interval))
                            }

                            PrepaidPriceItem(serverName, duration, price, locale, isSelected, paymentMethodListener)
                        }.let { items ->
                            val newAdapter = Section(null, items)
                            (recycler.adapter as GroupAdapter<RecyclerView.ViewHolder>).add(newAdapter)
                        }
                    }
                    binding.recurringPaymentSelector.also { button ->
                        button.setAlipayVisible(true)
                        // Unlike the recurring branch, Alipay is enabled here unconditionally and
                        // no button-selected state is applied.
                        button.setAlipayEnabled(true)
                        button.setPayButtonText(priceConfig.payButtonText)
                        button.setTotalCostAmount(priceConfig.prices.getValue(viewState.interval).let {
                            when (it) {
                                is PrepaidPrice.Standard -> it.duration
                                is PrepaidPrice.Promo -> it.duration
                            }
                        })
                        button.setTotalConstVisible(true)
                    }
                    binding.recurringPaymentTerm.also {
                        it.text = priceConfig.terms
                        it.movementMethod = LinkMovementMethod.getInstance()
                    }
                }

                ViewHelpers.setVisibleOrGone(paymentScreen.root, true)
                ViewHelpers.setVisibleOrGone(subscriptionScreen.root, false)

                // When the prepaid screen was opened directly, with `directEntry` set, there is no
                // options screen behind it, so back closes the paywall; otherwise back returns to
                // the options.
                if (viewState.config.directEntry != null) {
                    setBackKeyListener()
                } else {
                    // Back key leads back to the subscription options
                    dialog?.setOnKeyListener { _, keyCode, event ->
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                            viewModel.onEvent(PaywallEvent.Back)
                            true
                        } else false
                    }
                }
            }
            is PaywallState.Dismiss -> {
                // `cancel()` goes through `onCancel` and reports a Cancel result, while
                // `dismiss()` closes without calling it.
                if (viewState.cancel) {
                    dialog?.cancel()
                } else {
                    dismiss()
                }
            }
        }
    }

    /**
     * Both getters read `binding`, so they are valid only after `onCreateView` has assigned it.
     */
    val paymentScreen
        get() = binding.paywallContainerPayment

    val subscriptionScreen
        get() = binding.paywallContainerSubscription

    /**
     * Replaces any earlier key listener. Only the release of the back key is consumed and turned
     * into a close request; every other key event is passed on.
     */
    fun setBackKeyListener() {
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP
            ) {
                sendCloseAction()
                true
            } else false
        }
    }

    fun showErrorDialog(errorMsg: String) {
        // The alert cannot be dismissed by back or an outside tap, so OK is the only way out, and
        // it cancels the paywall itself.
        AlertDialogView(
                message = errorMsg,
                primaryButtonLabel = viewModel.strings.getString(R.string.all_ok),
                primaryButtonOnClick = {
                    dialog?.cancel()
                },
                cancelable = false
        ).show(requireContext())
    }

    /**
     * The overlay and the progress indicator are always shown or hidden together.
     */
    fun setLoading(show: Boolean) {
        ViewHelpers.setVisibleOrGone(binding.blackOverlay, show)
        ViewHelpers.setVisibleOrGone(binding.loadingProgress, show)
    }

    fun applyPaymentState(loadState: PaywallState.PaymentLoadState) {
        val isPaying = loadState.isPaying
        paymentScreen.recurringPaymentSelector.setPayButtonLoading(isPaying)

        // A welcome takes precedence: when `showWelcome` is set, any error message in the same
        // state is not shown.
        if (loadState.showWelcome) {
            val dialogView = LayoutInflater.from(requireContext())
                    .inflate(R.layout.layout_welcome, null)
            val welcomeDialog = AlertDialog.Builder(requireContext())
                    .setView(dialogView)
                    .create()
            // If the layout has no view with this id, the safe call skips the wiring and only the
            // dialog's own dismissal closes it.
            dialogView.findViewById<View>(R.id.continue_button)
                    ?.setOnClickListener { welcomeDialog.dismiss() }

            // However the welcome dialog closes, the view model's `onPaywallDismiss` is called.
            welcomeDialog.setOnDismissListener { viewModel.onPaywallDismiss() }
            welcomeDialog.show()
        } else {
            // A state with no welcome and no error only updates the pay button's loading state.
            val error = loadState.errorMessage ?: return
            showErrorDialog(error)
        }
    }
}
