/*
 * Forwards a view click to the wrapped DialogIndustryListItem's onClick, ignoring the clicked
 * view.
 */
package com.lorretor.onboarding.feature.view

import android.view.View
import app.core.onboarding.feature.view.DialogIndustryListItem

class DialogIndustryListItemClickListener(private val actions: DialogIndustryListItem) :
    View.OnClickListener {
  override fun onClick(v: View?) {
    actions.onClick()
  }
}
