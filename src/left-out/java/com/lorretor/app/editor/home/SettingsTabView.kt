/*
 * Builds the profile and settings menu view. On attach it sets up each menu button from view-model
 * flags and gives each button a listener that holds an integer index and this view. It then
 * subscribes to the view model's user, profile, brand, progress, settings, subscription, referral,
 * rating, account-deleted and logout streams, and each stream feeds a consumer constructed with
 * this view. Those consumers and listeners reach the binding, the view model and the preloaded
 * progress dialog through this view. Every subscription made on attach goes into a DisposableBag
 * created with this view.
 */
package com.lorretor.app.editor.home

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import cn.canva.editor.R
import com.core.app.editor.home.AccountDeletedConsumer
import com.core.app.editor.home.BrandModeConsumer
import com.core.app.editor.home.LaunchSettingsConsumer
import com.core.app.editor.home.LogoutConsumer
import com.core.app.editor.home.ProfileConsumer
import com.core.app.editor.home.ProgressBarConsumer
import com.core.app.editor.home.RatingDialogConsumer
import com.core.app.editor.home.RatingEventMapper
import com.core.app.editor.home.ReferralConsumer
import com.core.app.editor.home.SettingsViewModel
import com.core.app.editor.home.SubscriptionConsumer
import com.core.app.editor.home.TabViewHost
import com.core.app.editor.home.UserLoadedConsumer
import com.core.app.editor.home.UserMappers
import com.core.common.navigation.market.MarketNavigator
import com.lorretor.common.ui.lifecycle.DisposableBag
import com.core.config.UrlParams
import com.core.profile.ui.databinding.LayoutProfileMenuBinding
import com.core.referrals.navigation.ReferralsNavigator
import f4.b0.J3
import io.reactivex.rxkotlin.subscribeBy
import unnamed.SettingsClickListener
import unnamed.TabClickListener

/**
 * Lint's missing-constructor warning is suppressed because the view needs its view model and
 * navigators, so it can only be built in code and not inflated from XML.
 */
@SuppressLint("ViewConstructor")
class SettingsTabView(
    parent: ViewGroup,
    val viewModel: SettingsViewModel,
    val referralsNavigator: ReferralsNavigator,
    val marketNavigator: MarketNavigator
) : FrameLayout(parent.context), TabViewHost {

    /**
     * Inflated with attachToParent set to true, so the menu layout becomes a child of this
     * FrameLayout at construction, before any attach.
     */
    val binding = LayoutProfileMenuBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Assigned only in onAttachedToWindow, so reading it before the first attach throws
     * UninitializedPropertyAccessException.
     */
    lateinit var progressDialog: AlertDialog
    val disposables = DisposableBag(this)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val btnInviteFriends = binding.btnInviteFriends
        // The flag passed for invite friends needs both the referrals feature and canInviteFriends
        // to be true, and the label switches to rewards when the REWARDS flag is enabled.
        btnInviteFriends.J3(viewModel.referralsFeature.isEnabled() && viewModel.canInviteFriends)
        binding.btnInviteFriends.setText(
            if (viewModel.featureFlags.isEnabled(UrlParams.REWARDS.key)) R.string.profile_menu_rewards
            else R.string.profile_menu_invite_friends
        )
        // Buttons get indexes 0 through 7 in the order they are wired here: invite, rating,
        // settings, help, privacy policy, logout, close, and then the opt-in button.
        binding.btnInviteFriends.setOnClickListener(SettingsClickListener(0, this))

        val btnRating = binding.btnRating
        btnRating.J3(viewModel.ratingSettings.enabled)
        binding.btnRating.setOnClickListener(SettingsClickListener(1, this))

        val btnSettings = binding.btnSettings
        // Settings checks featureFlags.isActive, while the invite label above uses isEnabled on
        // the same flag set.
        btnSettings.J3(viewModel.featureFlags.isActive(UrlParams.SETTINGS.key) && viewModel.settingsAvailable)
        binding.btnSettings.setOnClickListener(SettingsClickListener(2, this))

        // Help, logout and close get no flag call, unlike the other buttons.
        binding.btnHelp.setOnClickListener(SettingsClickListener(3, this))

        val btnPrivacyPolicy = binding.btnPrivacyPolicy
        btnPrivacyPolicy.J3(viewModel.showPrivacyPolicy)
        binding.btnPrivacyPolicy.setOnClickListener(SettingsClickListener(4, this))

        binding.btnLogout.setOnClickListener(SettingsClickListener(5, this))

        binding.btnClose.setOnClickListener(SettingsClickListener(6, this))

        val optInContainer = binding.optInContainer
        optInContainer.J3(viewModel.optInFeature.isEnabled())

        val optInButton = binding.optInButton
        optInButton.button.setOnClickListener(SettingsClickListener(7, this))

        // Preload progress dialog
        progressDialog = AlertDialog.Builder(context, R.style.ProgressIndicatorDialog).apply {
            // create() only builds the dialog without showing it, and each attach replaces the
            // previous instance with a new one.
            setView(R.layout.brand_switch_progress_bar)
        }.create()

        // The user id comes from userInfo, the io scheduler is applied, results pass through
        // UserMappers, and they are observed on the main thread before UserLoadedConsumer gets
        // them.
        disposables.add(
            viewModel.profileService.loadUser(viewModel.userInfo.userId)
                .L(viewModel.schedulers.io())
                .z(UserMappers.INSTANCE)
                .P()
                .observeOn(viewModel.schedulers.mainThread())
                .subscribeBy(onNext = UserLoadedConsumer(this))
        )

        // The profile, launch-settings, referral, account-deleted and logout streams get no
        // observeOn here, so their consumers run on whichever thread emits.
        disposables.add(viewModel.profileSubject.subscribeBy(onNext = ProfileConsumer(this)))

        disposables.add(
            viewModel.teamService.getBrandModels()
                .observeOn(viewModel.schedulers.mainThread())
                .subscribeBy(onNext = BrandModeConsumer(this))
        )

        disposables.add(
            viewModel.progressBarVisibleSubject
                .observeOn(viewModel.schedulers.mainThread())
                .subscribe(ProgressBarConsumer(this))
        )

        disposables.add(viewModel.launchSettings.subscribe(LaunchSettingsConsumer(this)))

        // hide() gives the consumer only the Observable side of the subject, not the subject
        // itself.
        disposables.add(
            viewModel.subscriptionButtonsStateSubject.hide()
                .subscribeBy(onNext = SubscriptionConsumer(this))
        )

        // The subscription buttons use TabClickListener, whose indexes 0 and 1 are separate from
        // the SettingsClickListener numbering.
        binding.btnSubscribe.setOnClickListener(TabClickListener(0, this))

        binding.btnManageSubscription.setOnClickListener(TabClickListener(1, this))

        disposables.add(viewModel.referralSubject.subscribeBy(onNext = ReferralConsumer(this)))

        disposables.add(
            viewModel.ratingEventSubject.B0(RatingEventMapper(viewModel))
                .subscribeBy(onNext = RatingDialogConsumer(this))
        )

        disposables.add(viewModel.accountDeletedSubject.subscribeBy(onNext = AccountDeletedConsumer(this)))

        disposables.add(viewModel.logoutSubject.subscribeBy(onNext = LogoutConsumer(this)))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detach acts on viewModel.disposables, not on this view's disposables bag that
        // onAttachedToWindow fills.
        viewModel.disposables.d()
    }

    /**
     * Both TabViewHost callbacks are empty, so events reported through them change nothing in this
     * view.
     */
    override fun onProgressVisibilityChanged(visibility: Boolean) {
    }

    override fun onBecomeVisible() {
    }

}
