/*
 * Runs the model's onClick callback when the bubble is clicked.
 */
package com.lorretor.recommendation.view.widget

import android.view.View

class RecommendationCategoryBubbleGridViewItemClickListener(private val item: CategoryBubbleItemModel) :
    View.OnClickListener {
    override fun onClick(view: View) {
        item.onClick.invoke()
    }
}
