/*
 * Shows category bubbles in a RecyclerView laid out as a two-row grid that scrolls horizontally.
 * The constructor inflates the layout, sets the grid layout manager, attaches the adapter field
 * and adds a decoration that spaces items apart. setItems wraps each CategoryBubble in a
 * BubbleGridItem. Each item binds its row view by forwarding image clicks to the bubble's onClick,
 * setting the title and loading imageUrl, or a bundled icon when there is none.
 */
package com.lorretor.recommendation.view.widget

import androidx.core.content.ContextCompat
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorretor.recommendation.R
import com.lorretor.recommendation.databinding.ItemRecommendationCategoryBubbleBinding
import com.lorretor.recommendation.databinding.RecommendationBubbleGridBinding
import com.lorretor.recommendation.view.CategoryBubble
import f4.b0.ViewHelpers
import g.f.a.c
import g.f.a.q.g_2
import g.s.a.j
import g.s.a.k.a

class RecommendationCategoryBubbleGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding: RecommendationBubbleGridBinding
    private val adapter = j()

    init {
        // The view is inflated with attachToRoot false and then added by hand, so binding is set
        // before the recycler setup below uses it.
        val view = LayoutInflater.from(context).inflate(R.layout.recommendation_bubble_grid, this, false)
        addView(view)
        binding = RecommendationBubbleGridBinding.bind(view)
        with(binding.recyclerView) {
            // Two rows scrolling horizontally, so items fill column by column.
            layoutManager = GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false)
            adapter = g.d.b.a.a.r(binding.recyclerView, "binding.recyclerView").apply {
                e(this@RecommendationCategoryBubbleGridView.adapter)
            }
        }
        // Both margins are read once here and captured by the decoration, so later resource
        // changes do not reach it.
        val itemMarginHorizontal =
            binding.recyclerView.resources.getDimensionPixelOffset(R.dimen.recommendation_category_bubbule_item_margin_horizontal)
        val itemMarginVertical =
            binding.recyclerView.resources.getDimensionPixelOffset(R.dimen.recommendation_category_bubbule_item_margin_vertical)
        binding.recyclerView.h(object : RecyclerView.l() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.x) {
                (view.layoutParams as RecyclerView.n).a()

                // Every item gets only a right and bottom margin, giving uniform spacing between
                // neighbours.
                outRect.set(0, 0, 0, 0)
                // With a horizontal margin of 8px, neighbouring columns sit 8px apart, and the
                // last column also keeps 8px of trailing space.
                outRect.right = itemMarginHorizontal
                outRect.bottom = itemMarginVertical

            }
        })
    }

    fun setItems(list: List<CategoryBubble>) {
        // Replaces the adapter contents with a fresh item per bubble on each call.
        adapter.C(list.map { BubbleGridItem(it) })
    }

    /**
     * This is an inner class so that the image load in the bind method can use the enclosing
     * view's context.
     */
    inner class BubbleGridItem(
        private val content: CategoryBubble
    ) : a<ItemRecommendationCategoryBubbleBinding>() {

        override fun j(): Int = R.layout.item_recommendation_category_bubble

        /**
         * Sets the click action, tint, title and image on each bind, since recycled views may hold
         * another bubble's state.
         */
        override fun o(viewBinding: ItemRecommendationCategoryBubbleBinding, position: Int) {
            viewBinding.imageView.setOnClickListener { content.onClick.invoke() }
            ViewHelpers.Z3(viewBinding.imageView, R.color.turquoise_dark)
            viewBinding.textView.text = content.title
            // The fallback drawable shows both when imageUrl is null and as the error image if
            // loading fails.
            val fallback = ContextCompat.getDrawable(viewBinding.root.context, R.drawable.ic_apps)
            // The image is requested as a Bitmap from the parsed URI, with disk caching configured
            // and the fallback set as its error image.
            content.imageUrl?.let { url ->
                c.e(context)
                    .c(Bitmap::class.java)
                    .K_2(g_2.I(g.f.a.m.u.j.a_5).j(fallback))
                    .T(Uri.parse(url))
                    .R(viewBinding.imageView)
            } ?: viewBinding.imageView.setImageDrawable(fallback)
        }

        /**
         * Binds an inflated item view to its generated binding.
         */
        override fun r(view: View): ItemRecommendationCategoryBubbleBinding =
            ItemRecommendationCategoryBubbleBinding.bind(view)
    }
}
