/*
 * Hosts the home screen: it inflates a layout, gives the webview container to an injected holder,
 * then connects many HomeXViewModel streams to UI actions such as dialogs, snackbars, paywalls,
 * team fragments and finishing the activity. Each subscription is added to disposables, and
 * viewModel.initialise() is called only after all of them are attached, so emissions made during
 * initialisation already have listeners. Launch data arrives in the intent: onResume reads and
 * removes a forwarded "intent" extra and a HomeXArgument extra, then decides whether to reload and
 * where to navigate. The view model is disposed only when the activity is truly destroyed, not on
 * configuration changes.
 */
package com.lorretor.crossplatform.home.feature

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AlertDialog

import app.main.billing.google.messages.GoogleBillingInAppMessages
import com.lorretor.app.editor.ActivityInflater
import app.main.common.ui.relaunch.HomeRelaunchHandler
import app.main.core.billing.subscription.SubscriptionHelper
import app.main.core.ui.snackbar.SnackbarHandler
import app.main.crossplatform.home.feature.HomeXViewModel
import app.main.crossplatform.home.feature.databinding.ActivityHomexBinding
import logging.Logger
import app.main.paywall.PaywallRouter
import app.main.referral.navigation.ReferralsNavigator

import com.lorretor.c4w.OpenPaywallArguments
import com.lorretor.c4w.components.UnhandledGooglePurchaseDialogView
import com.lorretor.common.feature.base.LoggedInActivity
import com.lorretor.optin.feature.WebXEnrolmentDialog
import com.lorretor.optin.feature.WebXEnrolmentDialogArgument
import com.lorretor.team.feature.home.join.JoinTeamInviteFragment
import com.lorretor.team.feature.home.welcome.JoinTeamWelcomeFragment

import f4.b0.ViewHelpers

import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy

import javax.inject.Inject

class HomeXActivity : LoggedInActivity() {

  @Inject lateinit var activityInflater: ActivityInflater
  @Inject lateinit var homeXViewHolder: HomeXViewHolder
  @Inject lateinit var viewModel: HomeXViewModel
  @Inject lateinit var subscriptionHelper: SubscriptionHelper
  @Inject lateinit var referralsNavigator: ReferralsNavigator
  @Inject lateinit var snackbarHandler: SnackbarHandler
  @Inject lateinit var paywallRouter: PaywallRouter
  @Inject lateinit var homeRelaunchHandler: HomeRelaunchHandler
  @Inject lateinit var googleBillingInAppMessages: GoogleBillingInAppMessages

  private lateinit var dataBinding: ActivityHomexBinding

  override fun onCreateInternal(savedInstanceState: Bundle?) {
    super.onCreateInternal(savedInstanceState)

    // dataBinding must be assigned before the subscriptions below, because several handlers
    // receive its root or webviewContainer at subscribe time.
    dataBinding =
        ActivityHomexBinding.bind(activityInflater.inflate(this, R.layout.activity_homex))
    ViewHelpers.N3(this)

    // the webview is only set up once, the holder keeps it across recreations
    if (!homeXViewHolder.webviewSubject.hasValue()) {
      // The holder is added as a lifecycle observer only on that first setup, not on later
      // creations.
      lifecycle.addObserver(homeXViewHolder)
      homeXViewHolder.setupWebviewAndHomeXLoader(viewModel, dataBinding.webviewContainer)
    }

    // Referral
    // Ties the ReferralsStateObserver to the lifecycle of this activity.
    lifecycle.addObserver(viewModel.referralsStateObserver)

    // Dialog events carry a nullable value, and null emissions show nothing.
    disposables += viewModel.dialogs().subscribe { it.value?.show(this) }

    disposables +=
        viewModel.snackbars().subscribe(snackbarHandler.handle(dataBinding.root))

    // Each emission is a function that receives this activity, so the view model can run work that
    // needs the activity.
    disposables += viewModel.activityConsumers().subscribe { it(this) }

    disposables +=
        viewModel.alerts()
            .subscribe(subscriptionHelper.handleAlerts(dataBinding.webviewContainer))

    disposables +=
        viewModel.openFiles()
            .subscribe(subscriptionHelper.handleOpenFiles(this@HomeXActivity, log::e))

    disposables +=
        viewModel.openUpdatePaymentMethod().subscribe {
          billingNavigator.openUpdatePaymentMethod(this@HomeXActivity)
        }

    disposables += viewModel.exitRequests().subscribeBy { finish() }

    disposables +=
        viewModel.openProPaywall().subscribeBy { arguments: OpenPaywallArguments ->
          paywallRouter.openPaywall(supportFragmentManager, arguments)
        }

    disposables +=
        viewModel.showNativeReferrals().subscribe {
          viewModel.updateReferralState(it.showReferralState)
          referralsNavigator.showReferralsFragment(this, it)
        }

    disposables +=
        viewModel.showWebXEnrolmentDialog().subscribe { argument: WebXEnrolmentDialogArgument ->
          if (supportFragmentManager.findFragmentByTag("opt-in") == null) {
            val args = Bundle().apply { putParcelable("arg", argument) }
            WebXEnrolmentDialog()
                .apply { arguments = args }
                .show(supportFragmentManager, "opt-in")
          }
        }

    // The dialog is not cancelable, so it closes only through its two callbacks: the first just
    // dismisses, and the second calls blockFutureDisplay before dismissing.
    disposables +=
        viewModel.processUnhandledPurchases().subscribe { dialogViewModel ->
          val dialog =
              AlertDialog.Builder(this, R.style.LightDialog)
                  .setCancelable(false)
                  .create()
          // transparent window, the dialog view draws its own background
          dialog.window?.setBackgroundDrawable(ColorDrawable(0))
          dialog.apply {
            setView(
                UnhandledGooglePurchaseDialogView(
                    this@HomeXActivity,
                    dialogViewModel,
                    { dismiss() },
                    {
                      dialogViewModel.blockFutureDisplay()
                      dismiss()
                    }))
            show()
          }
        }

    disposables +=
        googleBillingInAppMessages.blockPendingGooglePaymentMessage(this@HomeXActivity)

    disposables +=
        ViewHelpers.l1(viewModel.joinTeamInvite()).subscribe {
          JoinTeamInviteFragment.newInstance(it.teamName, it.teamImageUrl)
              .show(supportFragmentManager, "team_invite_message")
          // The handled call follows show() directly, with no wait for the fragment to be
          // displayed or closed.
          viewModel.onJoinTeamInviteHandled()
        }

    disposables +=
        ViewHelpers.l1(viewModel.joinTeamWelcome()).subscribe {
          JoinTeamWelcomeFragment.newInstance(it.teamName, it.teamImageUrl)
              .apply { isCancelable = false }
              .show(supportFragmentManager, "welcome_to_team")
          viewModel.onJoinTeamWelcomeHandled()
        }

    disposables +=
        viewModel.relaunchHome().subscribe {
          homeRelaunchHandler.relaunch(this@HomeXActivity)
        }

    // initialize view model
    viewModel.initialise()
  }

  override fun onDestroyInternal() {
    // isChangingConfigurations is true during recreations such as rotation, so the view model
    // keeps running, and the webview check in onCreateInternal finds the holder already set up.
    if (!isChangingConfigurations) {
      viewModel.dispose()
    }
    super.onDestroyInternal()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // The holder sees the result first; the lambda passes it on to the default handling whenever
    // the holder invokes it.
    homeXViewHolder.onActivityResult(requestCode, resultCode, data) {
      super.onActivityResult(requestCode, resultCode, data)
    }
  }

  override fun onBackPressed() {
    // super is not called, so the default back handling does not run here; what happens is left to
    // the view model.
    viewModel.onBackPressed()
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // setIntent makes the new intent the one onResume reads, so extras from a relaunch are
    // processed on the next resume.
    setIntent(intent)
  }

  override fun onResume() {
    // The nested "intent" extra is removed from the activity intent once read, so it is started
    // only once per launch.
    intent?.takeIf { it.hasExtra("intent") }?.let {
      it.extras!!.getParcelable<Intent>("intent")?.let(::startForwardedIntent)
      it.removeExtra("intent")
    }
    super.onResume()
    val extras = intent.getParcelableExtra<HomeXArgument>(
        EXTRA_ARGUMENT)
    // The argument is removed after reading, so a later resume does not repeat the same
    // navigation.
    intent.removeExtra(EXTRA_ARGUMENT)

    with(viewModel) {
      // A missing argument falls back to HomeXArgument() defaults, and destructuring takes its
      // first three components in order.
      val (acceptTermsAndConditions, isFromHomeRelaunch, entryPoint) =
          extras ?: HomeXArgument()

      // For example, with forceRefresh true and showLoading false, the flag is cleared and
      // reload() runs; with showLoading true, the flag is still cleared but no reload is issued.
      if (acceptTermsAndConditions || isFromHomeRelaunch || forceRefresh) {
        forceRefresh = false
        if (!showLoading) {
          reload()
        }
      }

      when {
        // An explicit entry point wins; RootHome is used only when there is none and showLoading
        // is true, and otherwise there is no navigation.
        entryPoint != null -> navigate(entryPoint)
        showLoading -> navigate(HomeEntryPoint.RootHome())
      }

      referralsStateObserver.refresh()
    }
  }

  override fun onTrimMemory(level: Int) {
    super.onTrimMemory(level)
    viewModel.onTrimMemory(level)
  }

  private fun startForwardedIntent(forwarded: Intent) {
    // The inverted mask clears all four URI grant flags so the forwarded intent does not pass this
    // app's URI permissions on; for example, flags 0x10000001 (NEW_TASK | READ) become 0x10000000.
    forwarded.flags = forwarded.flags and
        (Intent.FLAG_GRANT_READ_URI_PERMISSION or
            Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
            Intent.FLAG_GRANT_PREFIX_URI_PERMISSION).inv()
    // When no activity resolves, nothing is started; targets that are not exported are skipped as
    // well.
    val target = forwarded.resolveActivityInfo(packageManager, 0) ?: return
    if (target.exported) {
      startActivity(forwarded)
    }
  }

  companion object {
    private const val EXTRA_ARGUMENT = "argument"

    /**
     * log.e is passed as the error callback to the openFiles handler.
     */
    private val log = Logger(HomeXActivity::class.java.simpleName)

    fun createIntent(
        context: Context,
        data: Uri? = null,
        flags: Int? = null,
        postLoginIntent: Intent? = null,
        argument: HomeXArgument? = null
    ): Intent {
      // data and flags are applied only when non-null, and the flags are added to the intent's
      // existing ones. The argument extra is always put, even when it is null, and onResume then
      // uses the defaults.
      return Intent(context, HomeXActivity::class.java).apply {
        data?.also(this::setData)
        flags?.also(this::addFlags)
        putExtra(EXTRA_ARGUMENT, argument)
      }
    }
  }
}
