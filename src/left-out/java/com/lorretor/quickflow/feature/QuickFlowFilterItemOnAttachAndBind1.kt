/*
 * Forwards a view click to the item's callback with that item's filter id.
 */
package com.lorretor.quickflow.feature

import android.view.View

class QuickFlowFilterItemOnAttachAndBind1(
    private val item: QuickFlowFilterItem
) : View.OnClickListener {
    override fun onClick(v: View?) {
        item.onClick(item.filter.id)
    }
}
