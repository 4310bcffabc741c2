/*
 * Forwards a view click to the wrapped IndustryListItem's onClick, ignoring the clicked view.
 */
package com.lorretor.onboarding.feature.view

import android.view.View
import app.core.onboarding.feature.view.IndustryListItem

class OnboardingIndustryItemClickListener(private val actions: IndustryListItem) :
    View.OnClickListener {
  override fun onClick(v: View?) {
    actions.onClick()
  }
}
