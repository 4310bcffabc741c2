/*
 * Shows a bottom-sheet profile menu whose buttons forward clicks to ProfileMenuViewModel, while
 * view-model subjects drive navigation, the progress dialog, dismissal and the create-brand
 * buttons. onCreateView inflates the layout with a light theme, and onViewCreated sets button
 * visibility from view-model flags and config, then subscribes to each stream. viewModel must be
 * assigned before the view is created. Every subscription goes into the fragment's own composite,
 * and onDestroyView passes both that composite and the view model's to d().
 */
package com.lorretor.team.feature.brandswitch

import android.app.Dialog
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import app.core.experiment.flags.RewardsFlag
import app.core.experiment.flags.SettingsFlag
import app.core.paywall.PaywallRouter
import app.core.referrals.navigation.ReferralsNavigator
import app.core.share.intent.builder.ShareIntentBuilder
import app.core.team.feature.brandswitch.ProfileMenuViewModel
import app.core.team.feature.databinding.LayoutProfileMenuBinding
import com.lorretor.common.feature.base.BaseBottomSheetDialogFragment
import com.lorretor.team.feature.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy

class ProfileMenuFragment : BaseBottomSheetDialogFragment() {
    /**
     * Holds every subscription made in onViewCreated.
     */
    private val disposables = CompositeDisposable()

    private lateinit var binding: LayoutProfileMenuBinding
    private lateinit var progressDialog: AlertDialog
    lateinit var viewModel: ProfileMenuViewModel

    lateinit var experiments: PaywallRouter
    lateinit var navigator: ReferralsNavigator
    lateinit var shareIntents: ShareIntentBuilder

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style is set before super.onCreateDialog so that the dialog it builds already uses
        // BottomSheetDialog.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
        val dialog = super.onCreateDialog(savedInstanceState)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // apply our desired light theme to the view
        val themedContext = ContextThemeWrapper(context,
                R.style.LightTheme)
        // Views inflated through this clone take their attributes from LightTheme instead of the
        // host's theme.
        val themedInflater = inflater.cloneInContext(themedContext)

        binding = LayoutProfileMenuBinding.inflate(themedInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The view model's composite holds the brand-switch subscriptions that
        // BrandItemOnClickListener adds.
        disposables.d()
        viewModel.disposables.d()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // referrals/rewards
        binding.btnInviteFriends.isVisible =
                viewModel.inviteFriendsAvailability.isAvailable() && viewModel.inviteFriendsEnabled
        // The label is the rewards text when RewardsFlag is enabled and the invite-friends text
        // otherwise, while the visibility above needs both availability and inviteFriendsEnabled.
        binding.btnInviteFriends.setText(
                if (viewModel.featureFlags.isEnabled(RewardsFlag)) {
                    R.string.profile_menu_rewards
                } else {
                    R.string.profile_menu_invite_friends
                }
        )
        binding.btnInviteFriends.setOnClickListener {
            viewModel.onInviteFriendsClick()
        }

        binding.btnRating.isVisible = viewModel.ratingConfig.enabled
        binding.btnRating.setOnClickListener {
            viewModel.onMyRatingClick()
        }

        binding.btnSettings.isVisible =
                viewModel.featureFlags.isActive(SettingsFlag) &&
                        viewModel.settingsEnabled
        binding.btnSettings.setOnClickListener {
            viewModel.onSettingsClick()
        }

        // Help has no visibility rule here, and its click comes back as a URL on helpEventSubject.
        binding.btnHelp.setOnClickListener {
            viewModel.onHelpClick()
        }

        binding.btnPrivacyPolicy.isVisible = viewModel.privacyPolicyEnabled
        binding.btnPrivacyPolicy.setOnClickListener {
            viewModel.onPrivacyPolicyClick()
        }

        binding.btnLogOut.setOnClickListener {
            viewModel.onLogOutClick()
        }

        binding.btnClose.setOnClickListener {
            viewModel.onDismiss()
        }

        // Built before the progressBarVisibleSubject subscription below, which shows and dismisses
        // it.
        progressDialog = AlertDialog.Builder(requireContext(), R.style.ProgressIndicatorDialog)
                .setView(R.layout.brand_switch_progress_bar)
                .create()

        // Work is given the io scheduler, currentBrandId is read from the loaded user, and
        // onUserLoaded receives the result after observeOn moves it to the main thread.
        disposables += viewModel.profileService.loadUser(viewModel.userContext.userId)
                .L(viewModel.schedulers.io())
                .z { it.currentBrandId }
                .P()
                .observeOn(viewModel.schedulers.mainThread())
                .subscribeBy(onNext = { viewModel.onUserLoaded(it) })

        // hide() exposes each subject only as an Observable, so this fragment can read events but
        // never push them. requireContext throws if an event arrives after detach.
        disposables += viewModel.helpEventSubject.hide()
                .subscribeBy(onNext = { helpUrl -> viewModel.openUrl(requireContext(), helpUrl) })

        disposables += viewModel.teamService.getBrandModels()
                .observeOn(viewModel.schedulers.mainThread())
                .subscribeBy(onNext = { viewModel.setBrandList(it) })

        // BrandItemOnClickListener emits true when a switch starts and false when it finishes
        // either way.
        disposables += viewModel.progressBarVisibleSubject.hide()
                .subscribe { isVisible ->
                    if (isVisible) {
                        progressDialog.show()
                    } else {
                        progressDialog.dismiss()
                    }
                }

        disposables += viewModel.dismissEventsSubject.hide()
                .subscribeBy(onNext = { dismiss() })

        disposables += viewModel.lauchSettingsEventSubject.hide()
                .subscribe {
                    viewModel.openSettings(requireContext())
                }

        // Each state sets the top and bottom create-brand buttons independently, so both, one or
        // neither may show.
        disposables += viewModel.subscriptionButtonsStateSubject.hide()
                .subscribeBy(onNext = { state ->
                    binding.btnCreateBrandTop.isVisible = state.showTopButton
                    binding.btnCreateBrandBottom.isVisible = state.showBottomButton
                })

        binding.btnCreateBrandTop.setOnClickListener {
            viewModel.onCreateBrandFromTopClick()
        }

        // The create-brand flow starts only when this subject emits, not directly from the button
        // clicks.
        disposables += viewModel.openSubscriptionEventSubject.hide()
                .subscribeBy(onNext = { viewModel.startCreateBrandFlow() })

        binding.btnCreateBrandBottom.setOnClickListener {
            viewModel.onCreateBrandFromBottomClick()
        }

        disposables += viewModel.openManageSubscriptionSubject.hide()
                .subscribeBy(onNext = { viewModel.openManageSubscription(requireContext(), it) })

        // This subject is not hidden. checkRating runs in the B0 lambda for each rating event, and
        // showInAppReview is called on the main thread.
        disposables += viewModel.ratingEventSubject
                .B0 { viewModel.checkRating(it) }
                .observeOn(viewModel.schedulers.mainThread())
                .subscribeBy(onNext = {
                    viewModel.showInAppReview()
                })

        // Unlike the streams above, there is no observeOn here, so openInAppReview runs on
        // whichever thread emits.
        disposables += viewModel.inAppReviewEvents
                .subscribeBy(onNext = { viewModel.openInAppReview(it) })

        disposables += viewModel.privacyPolicyEventSubject.hide()
                .subscribeBy(onNext = { url -> viewModel.openUrl(requireContext(), url) })
    }
}
