/*
 * Vertical list that shows whatever Groupie groups it is given. One Section is the only group in a
 * GroupAdapter, which feeds a RecyclerView with a linear layout manager, and setItems swaps the
 * Section's contents.
 */
package com.lorretor.c4w.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorretor.c4w.databinding.ListVariantLayoutBinding
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section

class SubscriptionOptionsView(
  context: Context,
  attrs: AttributeSet?) : FrameLayout(context, attrs) {

  /**
   * This Section is the adapter's single top-level group, and all list content lives inside it.
   */
  private val adapter = Section()

  private val groupAdapter = GroupAdapter<GroupieViewHolder>().apply {
    add(adapter)
  }

  val binding = ListVariantLayoutBinding.inflate(LayoutInflater.from(context), this, false)
    .apply {
      recyclerView.adapter = groupAdapter
      recyclerView.layoutManager = LinearLayoutManager(context)
    }

  init {
    addView(binding.root)
  }

  fun setItems(items: List<Group>) {
    // Section.update diffs the new list against the current one and sends only the changes to the
    // RecyclerView, so an empty list clears it.
    adapter.update(items)
  }
}
