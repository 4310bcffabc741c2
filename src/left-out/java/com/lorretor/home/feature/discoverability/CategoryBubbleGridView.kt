/*
 * Shows a horizontally scrolling, two-row grid of tappable bubbles, each with a title and an icon
 * loaded from a URL or a fallback drawable. Callers pass BubbleGridContent values to setItems,
 * which wraps each in a BubbleGridItem and hands the list to a Groupie Section. That Section sits
 * inside the GroupAdapter on the RecyclerView, so the update is diffed into the grid. itemWidth is
 * read only when an item binds, so changing it affects only bubbles bound afterwards.
 */
package com.lorretor.home.feature.discoverability

import androidx.core.content.ContextCompat
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.home.feature.databinding.BubbleGridBinding
import app.ui.home.feature.databinding.ItemCategoryBubbleBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.lorretor.home.feature.R
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import com.xwray.groupie.viewbinding.BindableItem
import f4.b0.ViewHelpers

class CategoryBubbleGridView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

  private val binding = BubbleGridBinding.inflate(LayoutInflater.from(context), this, true)

  /**
   * Holds the current bubble items; setItems replaces its contents.
   */
  private val adapter = Section()

  /**
   * Width in pixels forced onto each bubble's layout when non-null; null keeps the width from the
   * item layout.
   */
  var itemWidth: Int? = null

  init {
    binding.recyclerView.apply {
      // Two rows, scrolling horizontally
      layoutManager = GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false)
      adapter = GroupAdapter<GroupieViewHolder>().apply {
        // The qualified this is needed because inside apply the bare name adapter would mean the
        // RecyclerView's own adapter property.
        add(this@CategoryBubbleGridView.adapter)
      }
    }
  }

  fun setItems(list: List<BubbleGridContent>) {
    // Every call replaces the whole list, and Section.update computes the changes against the
    // previous items.
    adapter.update(list.map { BubbleGridItem(it) })
  }

  data class BubbleGridContent(
      val title: String,
      val iconUrl: String?,
      val clickListener: () -> Unit
  )

  private inner class BubbleGridItem(
      private val content: BubbleGridContent
  ) : BindableItem<ItemCategoryBubbleBinding>() {

    override fun getLayout() = R.layout.item_category_bubble

    override fun bind(
        viewBinding: ItemCategoryBubbleBinding,
        position: Int
    ) {
      itemWidth?.let {
        viewBinding.itemLayout.layoutParams.width = it
      }

      val imageClickListener = View.OnClickListener { content.clickListener() }
      viewBinding.imageView.setOnClickListener(imageClickListener)

      ViewHelpers.Z3(viewBinding.imageView, R.color.turquoise_dark)

      viewBinding.textView.text = content.title

      val placeholderDrawable = ContextCompat.getDrawable(viewBinding.root.context, R.drawable.ic_apps)

      val iconUrl = content.iconUrl
      // When there is no URL, any pending Glide request on this recycled ImageView is cleared
      // first, so an earlier item's image cannot arrive later and overwrite the placeholder.
      if (iconUrl != null) {
        Glide.with(this@CategoryBubbleGridView.context)
            .`as`(Bitmap::class.java)
            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.a_5).j(placeholderDrawable))
            .load(Uri.parse(iconUrl))
            .into(viewBinding.imageView)
      } else {
        Glide.with(this@CategoryBubbleGridView.context).clear(viewBinding.imageView)
        viewBinding.imageView.setImageDrawable(placeholderDrawable)
      }
    }

    override fun initializeViewBinding(view: View): ItemCategoryBubbleBinding =
        ItemCategoryBubbleBinding.bind(view)
  }
}
