/*
 * Runs the logged-in home screen: a ViewPager of tab pages driven by HomeViewModel, with a bottom
 * navigation bar that mirrors those pages. onLoggedInCreate wires up the pager, the navigation
 * menu, the favourite tooltip and the notification badge. It also subscribes to many view-model
 * streams, turning their events into dialogs, fragments, paywalls, navigation and snackbars. Page
 * state flows one way: taps and swipes call into the view model, and each uiStateSubject emission
 * is drawn back by renderState, which moves the pager and checks the menu item. Launch intents
 * carry a start page, refresh flags, preview data and a home deep link; these are handled on
 * create and again in onNewIntent. Back presses go through a callback that asks the publish menu,
 * the current tab and the tab event handler in turn before falling back to the default behaviour.
 */
package com.lorretor.app.editor.home

import androidx.core.content.ContextCompat
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import app.base.analytics.events.BackAction
import app.base.analytics.events.DesignPreviewTracking
import app.base.analytics.events.paywall.PaywallDefaults
import app.base.analytics.events.paywall.PaywallSource
import app.base.billing.pricechange.SubscriptionPriceChangedHandler
import app.base.common.feature.home.HomeStartScreen
import app.base.common.feature.router.ActivityRouter
import app.base.common.feature.subscription.SubscriptionHelper
import app.base.common.ui.animation.ViewAnimations
import app.base.common.ui.pager.BasePagerAdapter
import app.base.common.util.ErrorReporter
import app.base.common.util.HomeRouter
import app.base.common.util.Optional
import app.base.common.util.ShareIntents
import app.viewmodel.ViewModelFactory
import app.base.designs.ui.Refreshable
import com.lorretor.app.editor.ActivityInflater
import app.base.editor.shell.databinding.ActivityHomeBinding
import app.base.editor.shell.home.DesignsTabState
import app.base.editor.shell.home.ExitAwarePage
import app.base.editor.shell.home.HomePage
import app.base.editor.shell.home.HomeUiState
import app.base.editor.shell.home.HomeViewModel
import app.base.flags.features.HideProUpgradeMessageFlag
import app.base.flags.features.RecommendationTabFlag
import app.base.flags.features.SkipIndustryOnboardingFlag
import app.base.industry.api.model.selection.NoIndustry
import logging.Logger
import app.base.paywall.PaywallRouter
import app.base.publish.menu.PublishMenuFactory
import app.base.referral.feature.ReferralsNavigator
import app.base.referral.feature.referee.RefereeResult
import app.base.tracking.events.home.navigation.HomeTabSelectedEvent
import cn.canva.editor.R
import com.lorretor.analytics.events.subscription.ProType
import com.lorretor.c4w.OpenPaywallArguments
import com.lorretor.c4w.components.UnhandledGooglePurchaseDialogView
import com.lorretor.common.feature.base.LoggedInActivity
import com.lorretor.common.feature.editor.EditDocumentInfo
import com.lorretor.common.ui.share.DesignSharedIntentReceiver
import com.lorretor.crossplatform.assistant.ui.AssistantXViewHolder
import com.lorretor.deeplink.DeepLinkEvent
import com.lorretor.deeplink.HomeAction
import com.lorretor.home.feature.BottomSheetMenuType
import com.lorretor.referral.feature.homex.ReferralsStateObserver
import com.lorretor.team.feature.brandswitch.ProfileMenuFragment
import com.lorretor.team.feature.home.join.JoinTeamInviteFragment
import com.lorretor.team.feature.home.welcome.JoinTeamWelcomeFragment
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.Subject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Provider

/**
 * Implements HasAndroidInjector so that dagger.android fragments shown from this activity get
 * their injector from androidInjector.
 */
class HomeActivity : LoggedInActivity(), HasAndroidInjector {
  companion object {
    /**
     * Tagged with the simple class name; used as the error callback for file handling and to log
     * the selected page title.
     */
    private val LOG = Logger(HomeActivity::class.java.simpleName)

    /**
     * Creates a new [Intent] for [HomeActivity].
     */
    fun createIntent(
            context: Context,
            uri: Uri? = null,
            flags: Int? = null,
            targetHomeDeeplink: DeepLinkEvent.Home? = null
    ) = Intent(context, HomeActivity::class.java).apply {
      // Each argument is applied only when non-null, so createIntent(context) gives a plain launch
      // intent.
      uri?.let { data = it }
      flags?.let { addFlags(it) }
      targetHomeDeeplink?.let {
        // Read and then removed by handleDeepLink, which routes the action it carries.
        putExtra(EXTRA_DEEPLINK_DATA, it)
      }
    }

    /**
     * Start [HomeActivity] with intent flag FLAG_ACTIVITY_CLEAR_TOP,
     * which will pop all the views on top and make this comes on top of the stack.
     */
    fun startHome(
            context: Context,
            flags: Int?,
            homeStartScreen: HomeStartScreen,
            refreshDesigns: Boolean,
            refreshTemplatesTab: Boolean
    ) = context.startActivity(
            Intent(
                    context, HomeActivity::class.java).apply {
              // With SINGLE_TOP plus CLEAR_TOP, an existing home instance is brought forward and
              // gets onNewIntent instead of a second copy being stacked.
              addFlags(
                      Intent.FLAG_ACTIVITY_SINGLE_TOP or
                              Intent.FLAG_ACTIVITY_CLEAR_TOP)

              // Read back with getSerializable in handleIntentExtras and handleDeepLink; its
              // presence also stops handleDeepLink from defaulting to the recommendation tab.
              putExtra(
                      EXTRA_START_PAGE_ID, homeStartScreen)
              putExtra(
                      EXTRA_REFRESH_DESIGNS, refreshDesigns)
              putExtra(
                      EXTRA_REFRESH_TEMPLATES_TAB,
                      refreshTemplatesTab)
              // Caller flags are added on top of the fixed pair, not in place of them.
              flags?.let { addFlags(it) }
            }
    )


    /**
     * Extra keys shared by the intent builders above and the readers in handleIntentExtras and
     * handleDeepLink.
     */
    private const val EXTRA_START_PAGE_ID = "start_page_id"
    private const val EXTRA_REFRESH_DESIGNS =
            "refresh_designs"
    private const val EXTRA_REFRESH_TEMPLATES_TAB = "refresh_templates_tab"

    private const val EXTRA_TEMPLATE_PREVIEW_DOCUMENT_INFO = "TEMPLATE_PREVIEW_DOCUMENT_INFO"

    private const val EXTRA_DESIGN_PREVIEW_DOCUMENT_ID = "DESIGN_PREVIEW_DOCUMENT_ID"
    private const val EXTRA_DESIGN_PREVIEW_REFERRER = "DESIGN_PREVIEW_EXTENSION"
    private const val EXTRA_DESIGN_PREVIEW_TRACKING_EXTENSION_SOURCE = "DESIGN_PREVIEW_TRACKING"

    /**
     * Removed from the intent after the first read, so handling the same Intent object again does
     * not repeat the action.
     */
    private const val EXTRA_DEEPLINK_DATA = "home_deeplink"
  }

  @Inject
  internal lateinit var androidInjector: DispatchingAndroidInjector<Any>

  override fun androidInjector(): AndroidInjector<Any> = androidInjector

  internal lateinit var binding: ActivityHomeBinding

  internal lateinit var pagerAdapter: HomePagerAdapter

  /**
   * Created only when the navigation items include the notifications feed; otherwise it stays
   * null.
   */
  internal var notificationBadge: TextView? = null

  @Inject
  internal lateinit var activityInflater: ActivityInflater

  @Inject
  internal lateinit var activityRouter: ActivityRouter

  @Inject
  internal lateinit var paywallRouter: PaywallRouter

  @Inject
  internal lateinit var referralsNavigator: ReferralsNavigator

  @Inject
  internal lateinit var publishMenuFactory: PublishMenuFactory

  @Inject
  internal lateinit var homeRouter: HomeRouter

  @Inject
  internal lateinit var assistantViewHolder: app.value.Lazy<AssistantXViewHolder>

  internal lateinit var designSharedIntentReceiver: DesignSharedIntentReceiver

  @Inject
  internal lateinit var subscriptionHelper: SubscriptionHelper

  @Inject
  internal lateinit var subscriptionPriceChangedHandler: SubscriptionPriceChangedHandler

  @Inject
  internal lateinit var viewModelFactory: Provider<ViewModelFactory<HomeViewModel>>

  /**
   * The pending auto-hide timer for the favourite tooltip; it is replaced on each favourite and
   * disposed in onLoggedInDestroy.
   */
  internal var favoriteTooltipTimer: Disposable? = null

  /**
   * The factory lambda runs only when the ViewModel is first created, so the provider is not
   * queried before viewModel is first touched.
   */
  val viewModel: HomeViewModel by viewModels {
    viewModelFactory.get()
  }

  override fun onLoggedInCreate(savedInstanceState: Bundle?) {
    super.onLoggedInCreate(savedInstanceState)

    // Must run before anything below, since every view reference goes through binding.
    binding = ActivityHomeBinding.bind(activityInflater.inflate(this, R.layout.activity_home))

    // The receiver kept here is handed to the exports handler below and unregistered in
    // onLoggedInDestroy.
    designSharedIntentReceiver = f4.b0.ViewHelpers.k3(this, viewModel::onDesignShared)

    // Registers the referrals observer with this activity's lifecycle, so it follows the
    // activity's lifecycle events.
    lifecycle.addObserver(viewModel.referralsStateObserver)

    // Held across listener calls so the options menu is invalidated only when the active page view
    // actually changes, not on every callback.
    var lastActiveView: View? = null
    pagerAdapter = HomePagerAdapter(viewModel.pages, viewModel.homePageViewFactories).apply {
      activeViewToggle = { view, active -> view.isActivated = active }
      listener = { view ->
        if (lastActiveView !== view) {
          lastActiveView = view
          invalidateOptionsMenu()
        }
      }
    }

    // Attaches once the lazily created designs tab view model is available; flatMapMaybe means
    // nothing is attached when it has no publish view model, and observeOn keeps the view work on
    // the main thread.
    destroyDisposables += publishMenuFactory.attach(
            viewModel.lazyDesignsTabViewModel.single
                    .observeOn(viewModel.schedulers.mainThread())
                    .flatMapMaybe { it.publishViewModel() },
            this,
            binding.areaUnderAppbar
    )

    destroyDisposables += viewModel.assistantViewModel().subscribe { assistantViewModel ->
      assistantViewHolder.get().render(assistantViewModel)
    }

    // Merges four dialog sources into one stream; sources emit Optional, and orNull makes a None
    // emission show nothing. The payment-method state is wrapped in Optional.Some so its type
    // matches the others.
    destroyDisposables += Observable.merge(
            viewModel.dialogEvents,
            viewModel.lazyDesignsTabViewModel.single.flatMapObservable { it.dialogs() },
            viewModel.templatesTabViewModel.dialogs(),
            viewModel.updatePaymentMethodViewModel.dialogState().map { Optional.Some(it) }.toObservable()
    )
            .observeOn(viewModel.schedulers.mainThread())
            .subscribe { it.orNull()?.show(this) }

    // Each emission asks Google Play services to prompt the user to make it available on this
    // device.
    destroyDisposables += viewModel.lazyDesignsTabViewModel.single
            .observeOn(viewModel.schedulers.mainThread())
            .flatMapObservable { it.makePlayServicesAvailable() }
            .subscribe { GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this) }

    // Each emitted consumer is a function of the activity and is invoked on the main thread.
    destroyDisposables += viewModel.lazyDesignsTabViewModel.single
            .observeOn(viewModel.schedulers.mainThread())
            .flatMapObservable { it.activityConsumers() }
            .subscribe { it(this) }

    // The price-change handler does its work inside run(this); the subscription is kept only so it
    // is disposed with the activity.
    destroyDisposables += subscriptionPriceChangedHandler.run(this).subscribe()

    // Media write results are mapped to alerts on the view model, then shown below the app bar on
    // the main thread.
    destroyDisposables += viewModel.writeMediaFilesToStorage.results
            .map { viewModel.toAlert(it) }
            .observeOn(viewModel.schedulers.mainThread())
            .subscribe(subscriptionHelper.alertsHandler(binding.areaUnderAppbar))

    // File-open failures are reported through LOG.e.
    destroyDisposables += viewModel.openFilesEvents
            .subscribe(subscriptionHelper.openFilesHandler(this, LOG::e))

    // Snackbars come from both the activity-level subject and the designs tab, and are shown
    // against the root view.
    destroyDisposables += Observable.merge(
            viewModel.snackbarSubject,
            viewModel.lazyDesignsTabViewModel.single
                    .observeOn(viewModel.schedulers.mainThread())
                    .flatMapObservable { it.snackbarEvents() }
    )
            .observeOn(viewModel.schedulers.mainThread())
            .subscribe(subscriptionHelper.snackbarHandler(binding.root))

    destroyDisposables += viewModel.lazyDesignsTabViewModel.single
            .observeOn(viewModel.schedulers.mainThread())
            .flatMapObservable { it.exports() }
            .subscribe(subscriptionHelper.exportsHandler(this, designSharedIntentReceiver))

    binding.createButton.setOnClickListener { viewModel.onCreateButtonClicked() }

    val pager = binding.pager
    pager.adapter = pagerAdapter
    // Keeping the limit equal to the page count retains every page view once it is created; for
    // example, with 4 pages no page is destroyed while swiping.
    pager.offscreenPageLimit = viewModel.pages.size
    pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
      // renderState sets pager.currentItem, which fires onPageSelected again; comparing against
      // uiState.pagePosition stops that echo from being tracked or forwarded twice.
      override fun onPageSelected(position: Int) {
        val uiState = viewModel.uiStateSubject.value
        if (uiState == null || position != uiState.pagePosition) {
          val tabState = viewModel.designsTabState.current()
          val screen = viewModel.analyticsScreenFor(viewModel.pages[position].id, tabState)
          // Pages with no analytics screen are switched silently, without a tab-selected event.
          if (screen != null) {
            viewModel.analyticsTracker.track(HomeTabSelectedEvent(screen.analyticsName), true)
          }
          viewModel.onPageSelected(position)
        }
      }
    })
    pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
      override fun onPageScrollStateChanged(state: Int) {
        // Moves focus to the pager as soon as a drag starts, taking it from whichever child held
        // it.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
          pager.requestFocus()
        }
      }
    })

    val menu = binding.bottomNavigation.menu
    // One menu item per page, in page order, using the page id as the item id; renderState and
    // selectPage both rely on this order matching the pages list.
    for (page in viewModel.pages) {
      val item = menu.add(0, page.id, 0, page.title)
      item.icon = ContextCompat.getDrawable(this, page.icon)
    }

    // Returning true tells the navigation view to show the item as selected.
    binding.bottomNavigation.setOnNavigationItemSelectedListener {
      selectPage(it.itemId)
      true
    }

    // The underline span covers the whole string, from 0 to its length.
    val style = SpannableString(getString(R.string.favorite_tooltip_view)).apply {
      setSpan(UnderlineSpan(), 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    }

    binding.favoriteTooltipView.text = style
    binding.favoriteTooltip.setOnClickListener { viewModel.favoriteTooltipVisibleSubject.onNext(false) }

    // The tooltip lifetime in milliseconds, from an integer resource.
    val tooltipDuration = resources.getInteger(R.integer.favorite_tooltip_visible_duration).toLong()
    // Each favourite shows the tooltip and restarts the timer. Disposing the old timer first means
    // a later favourite extends the display: with 3000 ms and favourites at 0 and 2000 ms, the
    // tooltip hides at 5000 ms, not 3000.
    destroyDisposables += viewModel.favoriteViewModel.favoritedSubject.hide()
            .observeOn(viewModel.schedulers.mainThread())
            .subscribe {
              favoriteTooltipTimer?.dispose()
              viewModel.favoriteTooltipVisibleSubject.onNext(true)
              favoriteTooltipTimer = Observable.timer(tooltipDuration, TimeUnit.MILLISECONDS)
                      .observeOn(viewModel.schedulers.mainThread())
                      .subscribe { viewModel.favoriteTooltipVisibleSubject.onNext(false) }
            }

    // distinctUntilChanged skips repeated identical visibility values, so the view is toggled only
    // on real changes.
    destroyDisposables += viewModel.favoriteTooltipVisibleSubject.distinctUntilChanged()
            .observeOn(viewModel.schedulers.mainThread())
            .subscribe { visible ->
              f4.b0.ViewHelpers.J(binding.favoriteTooltip, visible, 0L, 2)
            }

    // The badge position comes from the order of navItemsMap keys, which has to match the order of
    // the menu items; -1 means the feed is absent, and no badge is built.
    val notificationsIndex = viewModel.navItemsMap.keys.indexOf(R.id.menu_notifications_feed)
    if (notificationsIndex != -1) {
      // The first child of the bottom navigation view is taken as its menu view, and the child at
      // the same index as the item view, a FrameLayout that can host the badge.
      val menuView = binding.bottomNavigation.getChildAt(0) as BottomNavigationMenuView
      val itemView: FrameLayout = menuView.getChildAt(notificationsIndex) as BottomNavigationItemView
      val badge = TextView(this).apply {
        setTextColor(androidx.core.content.res.ResourcesCompat.getColor(resources, R.color.white, null))
        background = resources.getDrawable(R.drawable.notification_badge_background, null)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.notification_badge_text_size))
        typeface = Typeface.DEFAULT_BOLD
        gravity = Gravity.CENTER
        minWidth = resources.getDimensionPixelSize(R.dimen.notification_badge_text_min_width)
        // The badge starts hidden.
        visibility = View.GONE
      }
      notificationBadge = badge
      val params = FrameLayout.LayoutParams(
              ViewGroup.LayoutParams.WRAP_CONTENT,
              resources.getDimensionPixelSize(R.dimen.notification_badge_height)
      )
      // The left and top margins come from resources; the badge is centred horizontally, then
      // pushed right by the left margin.
      params.setMargins(
              resources.getDimensionPixelSize(R.dimen.notification_badge_left_margin),
              resources.getDimensionPixelSize(R.dimen.notification_badge_top_margin),
              0,
              0
      )
      params.gravity = Gravity.CENTER_HORIZONTAL
      itemView.addView(badge, params)
    }

    // Only the first URI of each emission is used; an empty list does nothing.
    destroyDisposables += viewModel.openFilesEvents.subscribe { uris ->
      uris.firstOrNull()?.let { uri -> f4.b0.ViewHelpers.T2(uri, this, LOG::e) }
    }

    destroyDisposables += viewModel.lazyDesignsTabViewModel.single
            .observeOn(viewModel.schedulers.mainThread())
            .flatMapObservable { it.bottomMenuEvents() }
            .subscribe { showBottomSheetMenu(it) }

    destroyDisposables += viewModel.lazyDesignsTabViewModel.single
            .observeOn(viewModel.schedulers.mainThread())
            .flatMapObservable { it.menuEvents() }
            .subscribe { showDesignsTabDrawer() }

    destroyDisposables += viewModel.lazyDesignsTabViewModel.single
            .observeOn(viewModel.schedulers.mainThread())
            .flatMapObservable { it.brandSwitchEvents() }
            .subscribe { showBrandSwitchMenu() }

    // Only Some values pass; after the fragment is shown, the subject is reset to None so the same
    // invite is not shown again.
    destroyDisposables += viewModel.joinTeamInviteSubject
            .filter { it is Optional.Some }
            .map { it.getOrThrow() }
            .subscribe { invite ->
              JoinTeamInviteFragment.newInstance(invite.teamId, invite.teamName)
                      .show(supportFragmentManager, "team_invite_message")
              viewModel.joinTeamInviteSubject.onNext(Optional.None)
            }

    destroyDisposables += viewModel.lazyDesignsTabViewModel.single
            .observeOn(viewModel.schedulers.mainThread())
            .flatMapObservable { it.editDesignEvents() }
            .subscribe { (documentInfo, designOrigin) ->
              f4.b0.ViewHelpers.Z0(activityRouter, this, documentInfo, designOrigin, false, null, false, 56, null)
            }

    destroyDisposables += viewModel.joinTeamWelcomeSubject
            .filter { it is Optional.Some }
            .map { it.getOrThrow() }
            .subscribe { welcome ->
              val fragment: DialogFragment = JoinTeamWelcomeFragment.newInstance(welcome.teamId, welcome.teamName)
              // The welcome dialog cannot be dismissed by tapping outside it or pressing back.
              fragment.isCancelable = false
              fragment.show(supportFragmentManager, "welcome_to_team")
              viewModel.joinTeamWelcomeSubject.onNext(Optional.None)
            }

    // Upgrade messages open the paywall with the source, flag and mode carried by the message.
    destroyDisposables += viewModel.upgradeToProEvents.subscribeBy(
            onNext = { message ->
              paywallRouter.open(
                      supportFragmentManager,
                      OpenPaywallArguments(message.paywallSource, message.paywallFlag, message.paywallMode)
              )
            }
    )

    // distinctUntilChanged skips states equal to the last one, so an unchanged state is not drawn
    // again.
    destroyDisposables += viewModel.uiStateSubject.distinctUntilChanged().subscribe { renderState(it) }

    // A relaunch finishes this instance, then starts home on the event's start screen with both
    // refresh flags false.
    destroyDisposables += viewModel.appRelaunchEventBus.events
            .map { viewModel.toRelaunchEvent(it) }
            .subscribe { event ->
              finish()
              startHome(this, null, event.startScreen, false, false)
            }

    destroyDisposables += viewModel.templatesTabViewModel.templateShareEvents(this).subscribe { shareUrlEvent ->
      ShareIntents.share(
              this,
              shareUrlEvent.url,
              shareUrlEvent.title,
              0,
              Intent("com.lorretor.templatepreview.TEMPLATE_SHARED")
      )
    }

    destroyDisposables += viewModel.templatesTabViewModel.openPaywallEvents().subscribe { arguments ->
      paywallRouter.open(supportFragmentManager, arguments)
    }

    // Builds paywall arguments from the reported source and the default pro type.
    destroyDisposables += viewModel.templatesTabViewModel.openSubscriptionEvents().subscribe { source ->
      val proType: ProType = PaywallDefaults.defaultProType
      paywallRouter.open(supportFragmentManager, OpenPaywallArguments(PaywallSource(source, proType), false, 2))
    }

    destroyDisposables += viewModel.showReferralsRewardSubject.subscribe {
      referralsNavigator.showReferralsRewards(this)
    }

    // The state is marked as shown before navigating to the refer-friends screen.
    destroyDisposables += viewModel.referralsStateObserver.showReferFriendsEvents().subscribe { state ->
      viewModel.referralsStateObserver.onReferralStateShown(state.showReferralState)
      referralsNavigator.showReferFriends(this, state)
    }

    destroyDisposables += viewModel.referralsHomeViewModel.showRefereeWelcomeEvents.subscribe {
      referralsNavigator.showRefereeWelcome(this)
    }

    // Only failure results are kept; each is reduced to Unit and shows the referee failure screen.
    destroyDisposables += viewModel.referralsHomeViewModel.refereeResultSubject
            .filter { it is RefereeResult.Failure }
            .map { Unit }
            .subscribe { referralsNavigator.showRefereeFailure(this) }

    destroyDisposables += viewModel.updatePaymentMethodViewModel.openUpdatePaymentMethodEvents.subscribe {
      activityRouter.openUpdatePaymentMethod(this)
    }

    // Each unhandled purchase gets a dialog that cannot be cancelled; ColorDrawable(0) is fully
    // transparent, so only the custom view's own background shows.
    destroyDisposables += viewModel.unhandledPurchaseProcessor.processUnhandledPurchases().subscribe { dialogViewModel ->
      val dialog = AlertDialog.Builder(this, R.style.LightDialog)
              .setCancelable(false)
              .create()
      dialog.window?.setBackgroundDrawable(ColorDrawable(0))
      dialog.setView(
              UnhandledGooglePurchaseDialogView(
                      this,
                      dialogViewModel,
                      { dialog.dismiss() },
                      {
                        // Retry closes the dialog before asking the view model to try again.
                        dialog.dismiss()
                        dialogViewModel.retry()
                      }
              )
      )
      dialog.show()
    }

    // A request to edit the industry shows the selection fragment as a dialog.
    destroyDisposables += viewModel.recommendationTabViewModel.industryViewModel.editIndustrySubject.hide()
            .observeOn(viewModel.schedulers.mainThread())
            .subscribe { IndustrySelectionFragment().show(supportFragmentManager, null) }

    // Extras are handled before the deep link, so a deep link can override the tab picked from
    // extras. For example, with no start page extra and the recommendation flag on, TEMPLATES is
    // selected first and then RECOMMENDATION.
    handleIntentExtras(intent)
    handleDeepLink(viewModel, intent)

    // The industry onboarding is only shown while no industry has been selected yet
    val featureFlags = viewModel.featureFlags
    // getSelectedIndustry falls back to NoIndustry when it completes empty, and only NoIndustry
    // emits Unit; with the flags in any other combination this is empty and nothing happens.
    val showOnboarding: Maybe<Unit> =
            if (featureFlags.isEnabled(RecommendationTabFlag) && !featureFlags.isEnabled(SkipIndustryOnboardingFlag)) {
              viewModel.industryService.getSelectedIndustry()
                      .switchIfEmpty(Single.just(NoIndustry))
                      .observeOn(viewModel.schedulers.mainThread())
                      .flatMapMaybe { if (it == NoIndustry) Maybe.just(Unit) else Maybe.empty() }
            } else {
              Maybe.empty()
            }
    destroyDisposables += showOnboarding.subscribe {
      // commitNow adds the fragment synchronously instead of scheduling the transaction.
      supportFragmentManager.beginTransaction()
              .add(IndustrySelectionFragment(), null)
              .commitNow()
    }

    onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
      override fun handleOnBackPressed() {
        // handled gathers whether any handler consumed the press; return@run skips the remaining
        // checks.
        var handled = false
        run {
          val designsTab = viewModel.lazyDesignsTabViewModel.getOrNull()
          if (designsTab != null) {
            val publishMenu = designsTab.publishMenu.current()
            // An open publish menu gets the press first and consumes it only when close returns
            // true.
            if (publishMenu != null && publishMenu.isShowing() && publishMenu.close(BackAction.HARDWARE_BACK)) {
              handled = true
              return@run
            }
          }
          // With no UI state yet, the press is left unhandled and goes to the default behaviour.
          val uiState = viewModel.uiStateSubject.value ?: return@run
          val page = viewModel.pages[uiState.pagePosition]
          if (page.id == R.id.menu_designs) {
            val currentDesignsTab = viewModel.lazyDesignsTabViewModel.getOrNull()
            if (currentDesignsTab != null) {
              val searchController = currentDesignsTab.searchController
              // On the designs tab, the search controller goes first; if it does not handle back,
              // a nested tab state pops to its parent. For example, a Nested state with no search
              // controller is replaced by its parent, and the press counts as handled.
              if (searchController == null || !searchController.handleBack()) {
                val tabState = currentDesignsTab.tabState.current()
                if (tabState is DesignsTabState.Nested) {
                  currentDesignsTab.tabState.set(tabState.parent)
                  handled = true
                }
              } else {
                handled = true
              }
            }
          } else {
            when (page.id) {
              R.id.menu_settings -> handled = viewModel.settingsViewModel.handleBack()
              R.id.menu_templates -> handled = viewModel.templatesTabViewModel.handleBack()
            }
          }
          // Because of the short-circuit, the tab event handler is consulted only when nothing
          // above handled the press.
          handled = handled || viewModel.tabEventHandler.onBackPressed(viewModel.homeStartScreenFor(page.id))
        }
        // The callback is disabled before calling super, so the activity's onBackPressed reaches
        // the default handling instead of re-entering this callback.
        isEnabled = handled
        if (!handled) {
          callSuperOnBackPressed()
        }
      }
    })
  }

  private fun renderState(uiState: HomeUiState) {
    val createButton: View = binding.createButton
    // Showing the create button prepares its scale and alpha, then animates both to 1 once the
    // view is no longer GONE.
    if (uiState.showCreateButton) {
      f4.b0.ViewHelpers.b3(createButton, 0L, 0L, 3)
      if (!f4.b0.ViewHelpers.g2(createButton)) {
        // The button starts at zero alpha and scale, so the animation below grows it into view.
        createButton.alpha = 0f
        createButton.scaleY = 0f
        createButton.scaleX = 0f
      }
      f4.b0.ViewHelpers.setVisibleOrGone(createButton, true)
      if (createButton.visibility != View.GONE) {
        f4.b0.ViewHelpers.b3(createButton, 0L, 0L, 3)
        createButton.animate().alpha(1f).scaleX(1f).scaleY(1f)
                .setDuration(ViewAnimations.durationFor(createButton))
                .setInterpolator(ViewAnimations.interpolator)
                .start()
      }
    } else {
      // Hiding the button is left to ViewAnimations.animateOut.
      ViewAnimations.animateOut(createButton)
    }
    // Assumes menu item order matches page order, as built in onLoggedInCreate.
    binding.bottomNavigation.menu.getItem(uiState.pagePosition).isChecked = true
    // The pager is moved only when it differs from the state, which avoids a redundant page
    // change.
    if (binding.pager.currentItem != uiState.pagePosition) {
      binding.pager.currentItem = uiState.pagePosition
    }
    // The current page title is logged at INFO level.
    val title = getString(viewModel.pages[uiState.pagePosition].title)
    LOG.log(Log.INFO, null, title)
  }

  private fun selectPage(itemId: Int) {
    // The position comes from the order of navItemsMap keys, as for the badge index.
    val position = viewModel.navItemsMap.keys.indexOf(itemId)
    // Tapping the tab that is already showing notifies the tab event handler and refreshes the
    // page view if it implements Refreshable; the assignment below then leaves the pager where it
    // is.
    if (binding.pager.currentItem == position) {
      viewModel.tabEventHandler.onTabReselected(viewModel.homeStartScreenFor(viewModel.pages[position].id))
      (pagerAdapter.currentView as? Refreshable)?.onRefresh()
    }
    binding.pager.currentItem = position
  }

  private fun showBottomSheetMenu(type: BottomSheetMenuType) {
    val fragment = HomeOptionsMenuFragment()
    // The menu type is passed as a Parcelable argument under the key the fragment reads.
    fragment.arguments = Bundle().apply {
      putParcelable("bottomSheetMenuViewType", type)
    }
    fragment.show(supportFragmentManager, "bottom_menu")
  }

  private fun showBrandSwitchMenu() {
    val fragment = ProfileMenuFragment()
    fragment.arguments = Bundle().apply {
      // The profile menu is opened with its settings entry enabled.
      putBoolean("show_settings", true)
    }
    fragment.show(supportFragmentManager, "brand_switch_menu")
  }

  private fun showDesignsTabDrawer() {
    DesignsTabMenuFragment().show(supportFragmentManager, "design_tab_drawer_menu")
  }

  override fun onLoggedInDestroy() {
    // The receiver is unregistered before the base teardown runs; the tooltip timer is disposed
    // after it.
    unregisterReceiver(designSharedIntentReceiver)
    super.onLoggedInDestroy()
    favoriteTooltipTimer?.dispose()
  }

  /**
   * Only pages that implement ExitAwarePage are told that the screen is being left.
   */
  override fun onScreenExit() {
    (pagerAdapter.currentView as? ExitAwarePage)?.onExit()
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // setIntent makes later getIntent calls see the new intent before it gets the same handling as
    // on create.
    this.intent = intent
    handleIntentExtras(intent)
    handleDeepLink(viewModel, intent)
  }

  override fun onPause() {
    super.onPause()
  }

  /**
   * On each resume the current page is refreshed; referral state is refreshed only when the
   * designs tab is not in a nested state.
   */
  override fun onResume() {
    super.onResume()
    with(viewModel) {
      uiStateSubject.value?.let {
        refreshPage(it.pagePosition, null)
      }
      if (designsTabState.current() !is DesignsTabState.Nested) {
        referralsStateObserver.refresh()
      }
    }
  }

  override fun onStart() {
    super.onStart()
    // Kept in stopDisposables, apart from the create-time subscriptions, and subscribed again on
    // every onStart; None conflicts show no dialog.
    stopDisposables += viewModel.documentConflictBus.conflicts()
            .map { viewModel.conflictDialog(it) }
            .observeOn(viewModel.schedulers.mainThread())
            .subscribe { it.orNull()?.show(this) }
  }

  fun handleIntentExtras(intent: Intent?) {
    // Defaults to TEMPLATES when the extra is missing or not a HomeStartScreen, and the refresh
    // flags default to false, so tabSelected runs even for a null intent.
    val startPageId = intent?.extras?.getSerializable(EXTRA_START_PAGE_ID) as? HomeStartScreen
            ?: HomeStartScreen.TEMPLATES

    val refreshDesigns = intent?.extras?.getBoolean(EXTRA_REFRESH_DESIGNS) ?: false
    val refreshTemplatesTab = intent?.extras?.getBoolean(EXTRA_REFRESH_TEMPLATES_TAB) ?: false
    viewModel.tabSelected(startPageId, refreshDesigns, refreshTemplatesTab)

    // Preview extras need a real intent; the tab selection above has already been applied either
    // way.
    if (intent == null) return

    // for native designs preview, the document id and tracking must be present
    if (intent.hasExtra(EXTRA_DESIGN_PREVIEW_DOCUMENT_ID) &&
            intent.hasExtra(EXTRA_DESIGN_PREVIEW_TRACKING_EXTENSION_SOURCE)) {
      val previewDesign = intent.extras?.getString(EXTRA_DESIGN_PREVIEW_DOCUMENT_ID)
      val trackingExtensionSource =
              intent.extras?.getString(EXTRA_DESIGN_PREVIEW_TRACKING_EXTENSION_SOURCE)
      val referrer: String? = intent.extras?.getString(EXTRA_DESIGN_PREVIEW_REFERRER)

      if (previewDesign != null && trackingExtensionSource != null) {
        val tracking = DesignPreviewTracking.valueOf(trackingExtensionSource)
        // readySingle waits until the designs tab is ready; the subscription belongs to the view
        // model's disposables, not the activity's.
        viewModel.disposables += viewModel.lazyDesignsTabViewModel.readySingle
                .observeOn(viewModel.schedulers.mainThread())
                .subscribe { it.openDesignPreview(previewDesign, null, null, null, null, referrer, tracking) }
      }
    } else if (intent.hasExtra(EXTRA_TEMPLATE_PREVIEW_DOCUMENT_INFO)) {
      // for templates preview, the native-compatible template must be present
      intent.extras?.getParcelable<EditDocumentInfo.Template.NativeCompatibleTemplate>(
              EXTRA_TEMPLATE_PREVIEW_DOCUMENT_INFO
      )?.let {
        viewModel.templatesTabViewModel.createTemplate(it, null, null)
      }
    }
  }

  fun handleDeepLink(viewModel: HomeViewModel, intent: Intent) {
    // The deep link is read and then removed at once; the start page extra is read separately to
    // decide the fallback below.
    val deeplink =
            intent.getParcelableExtra<Parcelable>(EXTRA_DEEPLINK_DATA) as DeepLinkEvent.Home?
    intent.removeExtra(EXTRA_DEEPLINK_DATA)
    val startPageId = intent.extras?.getSerializable(EXTRA_START_PAGE_ID) as? HomeStartScreen

    val deepLinkAction = deeplink?.action

    when (deepLinkAction) {
      is HomeAction.ShowJoinTeamWelcome -> {
        viewModel.joinTeamWelcomeSubject.onNext(Optional.Some(deepLinkAction))
      }
      is HomeAction.ShowJoinTeamInvite -> {
        viewModel.joinTeamInviteSubject.onNext(Optional.Some(deepLinkAction))
      }
      is HomeAction.VerifyEmail -> {
        viewModel.disposables += viewModel.emailVerifier.verify(deepLinkAction.token)
                .observeOn(viewModel.schedulers.mainThread())
                .subscribe { viewModel.onEmailVerified(it) }
      }
      is HomeAction.SearchWithCategory -> {
        viewModel.templatesTabViewModel.addSearchTabView(deepLinkAction.categoryId, null)
      }
      is HomeAction.SearchWithQuery -> {
        viewModel.templatesTabViewModel.addSearchTabViewWithQuery(deepLinkAction.query)
      }
      is HomeAction.ShowUpgradeToCanvaProMessage -> {
        // The upgrade message is sent only when the hide flag is not set; it reaches the paywall
        // through the upgradeToProEvents subscription.
        if (!viewModel.featureFlags.isSet(HideProUpgradeMessageFlag)) {
          (viewModel.upgradeToProEvents as Subject<HomeAction.ShowUpgradeToCanvaProMessage>)
                  .onNext(deepLinkAction)
        }
      }
      is HomeAction.ShowReferralsReward -> {
        // The reward screen is requested only when referrals are enabled.
        if (viewModel.referralsAvailability.isEnabled()) {
          viewModel.showReferralsRewardSubject.onNext(Unit)
        }
      }
      is HomeAction.ShowReferFriends -> {
        viewModel.referralsStateObserver.requestShowReferFriends(ReferralsStateObserver.Target.NATIVE)
      }
      is HomeAction.ShowInvalidRefereeError -> {
        viewModel.referralsHomeViewModel.refereeResultSubject.onNext(RefereeResult.Failure.InvalidReferee)
      }
      // With no deep link and no explicit start page, the recommendation tab is selected when its
      // flag is enabled.
      null -> {
        if (startPageId == null && viewModel.featureFlags.isEnabled(RecommendationTabFlag)) {
          viewModel.tabSelected(HomeStartScreen.RECOMMENDATION, false, false)
        }
      }
      else -> Unit
    }
  }

  internal fun callSuperOnBackPressed() {
    super.onBackPressed()
  }

  /**
   * Builds each page view lazily from the factory bound to that page's id.
   */
  class HomePagerAdapter(
          /**
           * List of home pages.
           */
          val pages: List<HomePage>,

          /**
           * Factory methods for creating views represented by each page.
           */
          private val homePageViewFactories: Map<Int, (ViewGroup) -> View?>
  ) : BasePagerAdapter() {

    /**
     * Views keyed by position, filled by instantiateItem; a null entry means the factory returned
     * no view.
     */
    private val pageViews = mutableMapOf<Int, View?>()

    /**
     * When no factory exists, or a factory returns null, an empty FrameLayout is returned instead;
     * ErrorReporter is told, and the fallback is not added to the container.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
      val factory = homePageViewFactories[pages[position].id]
      val view = factory?.invoke(container)?.apply {
        container.addView(this)
        f4.i.i.p.W(container)
      }
      pageViews[position] = view
      return view ?: run {
        val fallbackView = FrameLayout(container.context)
        ErrorReporter.throwOrLogOnDebug(
                RuntimeException(),
                "No view factory bound for position $position"
        )
        fallbackView
      }
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
      // Removes the page view from the container when the pager destroys that page.
      container.removeView(obj as View)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
      // Identity comparison works because instantiateItem returns the page view itself as the key.
      return view === obj
    }

    override fun getCount(): Int {
      // The page count is the size of the list passed in.
      return pages.size
    }
  }
}
