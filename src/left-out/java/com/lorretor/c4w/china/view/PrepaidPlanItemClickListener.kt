/*
 * A click listener that ignores the clicked view and fires the prepaid item's switchToFreeClicks.
 */
package com.lorretor.c4w.china.view

import android.view.View
import app.core.c4w.china.view.PrepaidPlanItem

class PrepaidPlanItemClickListener(val item: PrepaidPlanItem) : View.OnClickListener {
  override fun onClick(v: View?) {
    item.switchToFreeClicks.emit()
  }
}
