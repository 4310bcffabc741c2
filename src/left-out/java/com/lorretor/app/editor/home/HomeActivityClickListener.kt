/*
 * Handles two home-screen clicks chosen by actionId: id 0 jumps to the ME tab, and id 1 logs an
 * analytics event and then opens the create wizard. Both read state from the HomeActivity view
 * model, and any other id throws NullPointerException.
 */
package com.lorretor.app.editor.home

import android.view.View
import cn.canva.editor.R
import com.lorretor.createwizard.feature.CreateWizardActivity
import com.lorretor.createwizard.feature.R as CreateWizardR
import shared.app.analytics.schema.events.properties.CreateButtonTappedProperties
import shared.app.common.navigation.tabs.HomeTab
import shared.app.editor.ui.home.TabbedScreen
import shared.app.flags.FeatureFlag
import shared.app.tracking.HomeSubTab
import shared.app.tracking.screens.AnalyticsScreen

internal class HomeActivityClickListener(
  private val actionId: Int,
  private val target: Any
) : View.OnClickListener {

  override fun onClick(view: View) {
    when (actionId) {
      0 -> with ((target as HomeActivity).viewModel) {
        // If there is no tab state yet, the click does nothing; if the ME tab is already selected,
        // it neither navigates nor signals tabSelected.
        tabState.value?.let { state ->
            val currentTab = toHomeTab(tabAt(state.selectedTabIndex))
            if (currentTab != HomeTab.ME) {
              tabNavigator.navigate(currentTab, HomeTab.ME, null)
              (screen as? TabbedScreen)?.tabSelected?.onNext(Unit)
            }
          }
      }
      1 -> {
        val activity = target as HomeActivity
        with (activity.viewModel) {
          // With the flag on, the selected tab's menuId is looked up in MENU_ID_TAB_REF; a menu id
          // other than recommendation or templates, or missing tab state, leaves secondaryTab
          // null, so the event carries no sub-tab name.
          val secondaryTab = if (featureFlags.isEnabled(FeatureFlag.SecondaryTabTracking)) {
              tabState.value?.let { state -> MENU_ID_TAB_REF[tabs[state.selectedTabIndex].menuId] }
            } else {
              null
            }
          analyticsClient.trackCreateButtonTapped(
              CreateButtonTappedProperties(AnalyticsScreen.HOME.analyticsName, secondaryTab?.analyticsName)
          )
        }

        activity.startActivity(CreateWizardActivity.createIntent(activity, null))
        // The wizard slides in from below, and the 0 means the home screen gets no exit animation.
        activity.overridePendingTransition(CreateWizardR.anim.slide_in_up, 0)
      }
      else -> throw NullPointerException()
    }
  }

  companion object {
    private val MENU_ID_TAB_REF: Map<Int, HomeSubTab> = mapOf(
        R.id.menu_recommendation to HomeSubTab.RECOMMENDED,
        R.id.menu_templates to HomeSubTab.TEMPLATES
    )
  }
}
