/*
 * Builds the account screen: menu buttons whose visibility comes from feature flags and view model
 * settings, with each click handed to LoginViewModel. Fields are injected in onAttach, and the
 * view model is then built lazily through the injected factory provider. In onViewCreated the Rx
 * streams are subscribed into a disposable container that is tied to the fragment's lifecycle, and
 * they update the title, the brand switcher, toasts, URL opening and a progress dialog. Tapping a
 * brand item starts a brand switch whose progress flag the fragment observes, so the dialog opens
 * and closes.
 */
package com.lorretor.app.editor.me

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import cn.canva.editor.R
import com.lorretor.app.editor.databinding.FragmentAccountBinding
import com.lorretor.app.editor.element.FragmentViewStateDisposable
import com.lorretor.brand.model.BrandItem
import com.lorretor.common.analytics.tracking.AccountTracker
import app.viewmodel.ViewModelFactory
import com.lorretor.feature.flags.HideInviteFriends
import com.lorretor.feature.flags.InviteFriendsEligibility
import com.lorretor.feature.flags.RewardsMenu
import com.lorretor.feature.flags.SettingsMenu
import dagger.android.support.AndroidSupportInjection
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import javax.inject.Provider

class AccountFragment : Fragment() {
  /**
   * The viewModels delegate is lazy, so nothing may read viewModel before onAttach has injected
   * viewModelFactory.
   */
  private val viewModel: LoginViewModel by viewModels { viewModelFactory.get() }

  @Inject
  internal lateinit var viewModelFactory: Provider<ViewModelFactory<LoginViewModel>>

  @Inject
  lateinit var tracker: AccountTracker

  private val disposables = FragmentViewStateDisposable()

  private lateinit var binding: FragmentAccountBinding

  override fun onAttach(context: Context) {
    // Injection runs before super.onAttach, so the injected fields are set before anything later
    // in the lifecycle reads them.
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Passing this as the owner ties the callback to the fragment's lifecycle, so system back
    // navigates up only while the fragment is active.
    requireActivity().onBackPressedDispatcher.addCallback(
      this, object : OnBackPressedCallback(true) {
      override fun handleOnBackPressed() {
        findNavController().navigateUp()
      }
    })
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = FragmentAccountBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Registered before the add calls below, so every subscription made in this method belongs to
    // the current view.
    disposables.registerLifecycle(this)

    binding.back.setOnClickListener {
      findNavController().navigateUp()
    }

    // Example: available and not hidden, with the eligibility flag on but no current user info,
    // leaves the button hidden. With the eligibility flag off, the user's canInviteFriends is not
    // consulted at all.
    binding.btnInviteFriends.apply {
      val featureFlags = viewModel.featureFlags
      // Under the eligibility flag only eligible users see the invite button.
      isVisible = viewModel.inviteFriendsAvailability.isAvailable() &&
          !featureFlags.isEnabled(HideInviteFriends) &&
          (featureFlags.isEnabled(InviteFriendsEligibility) &&
              viewModel.userInfoProvider.currentUserInfo()?.canInviteFriends == true ||
              !featureFlags.isEnabled(InviteFriendsEligibility))
      // Only the label depends on the RewardsMenu variant, and both labels lead to the same click
      // handler.
      setText(
          if (viewModel.featureFlags.isVariantEnabled(RewardsMenu)) R.string.profile_menu_rewards
          else R.string.profile_menu_invite_friends
      )
      setOnClickListener {
        viewModel.handleInviteFriendsClicked()
      }
    }

    binding.btnRating.apply {
      isVisible = viewModel.ratingConfig.showRating
      setOnClickListener {
        viewModel.handleRatingClicked()
      }
    }

    binding.btnSettings.apply {
      // The button is shown only when the flag and the view model's own setting are both true.
      isVisible = viewModel.featureFlags.isEnabled(SettingsMenu) && viewModel.settingsEnabled
      setOnClickListener {
        viewModel.handleSettingsClicked()
      }
    }

    binding.btnHelp.setOnClickListener {
      viewModel.handleHelpClicked()
    }

    binding.btnPrivacyPolicy.apply {
      isVisible = viewModel.showPrivacyPolicy
      setOnClickListener {
        viewModel.handlePrivacyPolicyClicked()
      }
    }

    binding.btnLogout.setOnClickListener {
      viewModel.handleLogoutClicked()
    }

    binding.btnDeactivateUser.setOnClickListener {
      viewModel.handleDeactivateUserClicked()
    }

    // This is read once at view creation and not re-checked later in this code.
    binding.optInContainer.isVisible = viewModel.optInManager.shouldShowOptIn()

    binding.optInButton.root.setOnClickListener {
      viewModel.handleOptInButtonClicked()
    }

    // One TextView is appended per emitted brand, on the main thread because it touches views.
    disposables.add(
        viewModel.teamService.getBrandModes()
            .observeOn(viewModel.schedulers.mainThread())
            .subscribeBy { brands ->
              brands.forEach { binding.layoutBrandSwitch.addView(createBrandItemView(it)) }
            }
    )

    // A personal brand shows the localized label instead of its stored name.
    disposables.add(
        viewModel.currentBrandStream
            .subscribeBy { brand ->
              binding.txtSwitchTeam.text =
                  if (brand.brand.isPersonalBrand) getString(R.string.personal_brand)
                  else brand.brand.name
            }
    )

    // Example: one team hides the switcher, and two or more show it.
    disposables.add(
        viewModel.teamsStream
            .subscribeBy { teams ->
              binding.layoutBrandSwitch.isVisible = teams.size > 1
            }
    )

    disposables.add(
        viewModel.errorStream
            .subscribeBy { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }
    )

    disposables.add(
        viewModel.profileObservable
            .subscribeBy {
              binding.title.text = it
            }
    )

    binding.btnManageSubscription.setOnClickListener {
      viewModel.handleManageSubscriptionClicked()
    }

    binding.btnSubscribe.setOnClickListener {
      viewModel.handleSubscribeClicked()
    }

    disposables.add(
        viewModel.toastStream
            .subscribeBy { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }
    )

    disposables.add(
        viewModel.acceptTosStream
            .subscribeBy { openUrl(it) }
    )

    // Each event is started with the fragment's context at the time it arrives.
    disposables.add(
        viewModel.launchSettingsEvents
            .subscribe { it.start(requireContext()) }
    )

    // true shows the shared dialog and false dismisses it.
    disposables.add(
        viewModel.progressBarVisible
            .subscribe { refreshProgress(it) }
    )
  }

  private fun createBrandItemView(brandItem: BrandItem): View =
      TextView(requireContext()).run {
        text = brandItem.brand.name
        setOnClickListener {
          val loginViewModel = viewModel
          val brand = brandItem.brand
          // The subscription is kept in the view model's disposables, not the fragment's. The
          // progress flag goes true on subscribe and false on both error and completion, so the
          // dialog closes either way.
          loginViewModel.disposables += loginViewModel.loginService.switchBrand(brand.id)
              .observeOn(loginViewModel.schedulers.mainThread())
              .doOnSubscribe { loginViewModel.progressBarVisibleSubject.onNext(true) }
              .subscribeBy(
                  onError = { loginViewModel.progressBarVisibleSubject.onNext(false) },
                  onComplete = { loginViewModel.progressBarVisibleSubject.onNext(false) }
              )
        }
        // run returns its last expression, so the configured TextView is the result.
        this
      }

  private fun refreshProgress(isLoading: Boolean) {
    if (isLoading) {
      progressDialog.show()
    } else {
      progressDialog.dismiss()
    }
  }

  /**
   * Built lazily on the first refreshProgress call, which needs the fragment to be attached for
   * requireContext. Every call after that reuses the same dialog.
   */
  private val progressDialog: AlertDialog by lazy {
    val alertDialog = AlertDialog.Builder(requireContext(), R.style.ProgressIndicatorDialog)
    alertDialog.setView(R.layout.brand_switch_progress_bar)
    alertDialog.create()
  }

  private fun openUrl(url: String) {
    // Opens the URL with an ACTION_VIEW intent, parsed as given, with no scheme check here.
    requireContext().startActivity(
        Intent(Intent.ACTION_VIEW, Uri.parse(url))
    )
  }
}
