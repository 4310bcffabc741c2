/*
 * Runs one of nine HomeActivity actions each time an Rx stream emits; the emitted value is ignored
 * and only the id fixed at construction picks the action. Ids 0–8 open menus, referral screens,
 * the upgrade screen, the industry dialog, the onboarding fragment or a Google API availability
 * check.
 */
package com.lorretor.app.editor.home

import androidx.fragment.app.commit
import cn.canva.editor.R
import com.lorretor.onboarding.feature.view.IndustryOnboardingDialog
import com.lorretor.onboarding.feature.view.OnboardingFragment
import io.reactivex.functions.Consumer

internal class HomeActivityActionConsumer<T : Any>(
  private val actionId: Int,
  private val target: Any
) : Consumer<T> {

  override fun accept(obj: T) {
    // The target is cast on every call, so a target that is not a HomeActivity fails here with a
    // ClassCastException; any id outside 0–8 throws NullPointerException.
    when (actionId) {
      0 -> HomeActivity.showDesignsTabMenu(target as HomeActivity)
      1 -> HomeActivity.showProfileMenu(target as HomeActivity)
      2 -> (target as HomeActivity).referralsNavigator.openReferrals(target)
      3 -> (target as HomeActivity).apply {
        referralsNavigator.showRefereeWelcome(this)
      }
      4 -> (target as HomeActivity).apply {
        referralsNavigator.showRefereeFailure(this)
      }
      5 -> (target as HomeActivity).upgradeNavigator.show(target)
      6 -> (target as HomeActivity).apply {
        IndustryOnboardingDialog().show(supportFragmentManager, "Industry Onboarding Dialog")
      }
      7 -> (target as HomeActivity).apply {
        supportFragmentManager.commit {
          add(R.id.onboarding_container, OnboardingFragment(), "onboarding-screen")
        }
      }
      8 -> (target as HomeActivity).apply {
        googleApiAvailabilityHelper.checkAvailability(this)
      }
      else -> throw NullPointerException()
    }
  }
}
