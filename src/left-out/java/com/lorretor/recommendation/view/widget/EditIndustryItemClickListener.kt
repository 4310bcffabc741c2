/*
 * Runs the model's onClick callback when the view is clicked.
 */
package com.lorretor.recommendation.view.widget

import android.view.View

class EditIndustryItemClickListener(private val item: EditIndustryModel) : View.OnClickListener {
    override fun onClick(view: View) {
        item.onClick.invoke()
    }
}
