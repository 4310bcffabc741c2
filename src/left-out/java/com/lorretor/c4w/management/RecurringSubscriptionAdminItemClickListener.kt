/*
 * Forwards any view click to the handler's onClick, ignoring which view was clicked.
 */
package com.lorretor.c4w.management

import android.view.View
import app.core.subscription.management.RecurringSubscriptionAdminItemActions

class RecurringSubscriptionAdminItemClickListener(
  private val handler: RecurringSubscriptionAdminItemActions
) : View.OnClickListener {

  override fun onClick(view: View) {
    handler.onClick()
  }
}
