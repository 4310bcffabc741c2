/*
 * A filter bar that holds one RecommendationFilterItemView per RecommendationFilter inside a
 * scrolling filterGroup. setFilters rebuilds the children and attaches a
 * FilterCheckedChangeListener carrying the caller's callback to each one. selectFilter later
 * checks a filter from code and scrolls it into view. The layout is inflated in init, so binding
 * is ready before either method runs.
 */
package com.lorretor.recommendation.view.widget

import androidx.core.view.children
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.lorretor.recommendation.R
import com.lorretor.recommendation.analytics.AnalyticsSection
import com.lorretor.recommendation.databinding.FilterTopperBinding
import com.lorretor.recommendation.view.RecommendationFilter
import f4.b0.ViewHelpers

class FilterGroupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: FilterTopperBinding

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.filter_topper, this, false)
        addView(view)
        binding = FilterTopperBinding.bind(view)
    }

    /**
     * Checks the view whose filter equals selectedFilter and unchecks every other checked view.
     * scrollTo uses the view's left edge, so the chosen chip starts at the left of the scroll
     * view.
     */
    fun selectFilter(selectedFilter: RecommendationFilter) {
        val filterViews = binding.filterGroup.children.filterIsInstance(RecommendationFilterItemView::class.java)
        val filterView = filterViews.firstOrNull { it.isChecked }
        // no-op if the selected filter is already selected
        if (filterView?.filter == selectedFilter) return

        filterViews.forEach { view ->
            if (view.filter == selectedFilter) {
                binding.scrollView.scrollTo(view.left, 0)
                view.isChecked = true
            } else if (view.isChecked) {
                view.isChecked = false
            }
        }
    }

    fun setFilters(
        items: List<RecommendationFilter>,
        onSelectFilterListener: (RecommendationFilter, Int) -> Unit,
        preventToggle: Boolean
    ) {
        binding.filterGroup.removeAllViews()
        if (items.isNotEmpty()) {
            binding.scrollView.scrollTo(0, 0)

            // Set while the loop runs, so filters before the first default are numbered as if no
            // default existed.
            var defPosition: Int? = null

            items.forEachIndexed { position, filter ->
                if (filter.defaultFilter == true) {
                    defPosition = position
                }

                val filterItemView = RecommendationFilterItemView(binding.root.context, filter, preventToggle)
                filterItemView.setOnCheckedChangeListener(
                    FilterCheckedChangeListener(filterItemView, this@FilterGroupView, filter, onSelectFilterListener)
                )

                val pos = position + 1

                // Filters with no earlier default get 100 plus their 1-based position. The default
                // and later filters get 200 plus their 1-based offset from it. For example, with
                // the default at index 2, index 0 gives 101, index 2 gives 201 and index 4 gives
                // 203.
                filterItemView.analyticsPosition = when {
                    defPosition == null -> pos + 100
                    position >= defPosition!! -> 200 + pos - defPosition!!
                    else -> pos + 100
                }

                // The starting checked state comes from analyticsName, not defaultFilter, and only
                // the name "default" starts checked.
                filterItemView.isChecked = when (filter.analyticsName.toAnalyticsSection()) {
                    AnalyticsSection.DEFAULT -> true
                    else -> false
                }

                binding.filterGroup.addView(filterItemView)
            }
        }
    }

    companion object {
        /**
         * Unknown names map to null, which is treated like any section other than DEFAULT.
         */
        private fun String.toAnalyticsSection(): AnalyticsSection? {
            return when (this) {
                "default" -> AnalyticsSection.DEFAULT
                "category" -> AnalyticsSection.CATEGORY
                "seasonal" -> AnalyticsSection.SEASONAL
                "scenario" -> AnalyticsSection.SCENARIO
                else -> null
            }
        }
    }
}
