/*
 * A RelativeLayout that inflates the search suggestion layout into itself and shows suggestions in
 * a vertical list that starts hidden. The owner must call setSuggestionAdapter before
 * updateSuggestions, because updates are dropped while the list has no adapter of type d.
 * setSuggestionsVisible shows or hides the list and this view together.
 */
package com.lorretor.app.editor.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import cn.canva.editor.R
import com.xwray.groupie.GroupieViewHolder
import common.app.client.editor.databinding.SearchSuggestionBinding
import common.app.client.editor.search.SearchSuggestionItem
import common.app.search.SearchSuggestion
import g.s.a.d

class SearchSuggestionView(context: Context, attrs: AttributeSet?) :
        RelativeLayout(context, attrs, 0) {
  private val binding =
          SearchSuggestionBinding.bind(
                  LayoutInflater.from(context).inflate(R.layout.search_suggestion, this, false).also {
                    // The inflated view is added here because inflate was told not to attach it to
                    // this layout.
                    addView(it)
                  })

  init {
    binding.suggestionsRecyclerView.apply {
      layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
      visibility = View.GONE
    }
  }

  fun setSuggestionsVisible(show: Boolean) {
    binding.suggestionsRecyclerView.visibility = if (show) View.VISIBLE else View.GONE
    this.visibility = if (show) View.VISIBLE else View.GONE
  }

  fun updateSuggestions(
          updatedSuggestedSearches: List<SearchSuggestion>,
          isChinaDesksideSearch: Boolean
  ): Unit {
    val searchAdapter =
            binding.suggestionsRecyclerView.adapter as? d<GroupieViewHolder> ?: return
    searchAdapter.h()

    val searchItems =
            updatedSuggestedSearches.map { searchSuggestion ->
              SearchSuggestionItem(searchSuggestion.query, searchSuggestion.label, isChinaDesksideSearch)
            }
    searchAdapter.f(searchItems)
  }

  fun setHeight(givenHeight: Int) {
    val params =
            LayoutParams(binding.root.layoutParams.width, givenHeight)
    binding.suggestionsRecyclerView.layoutParams = params
  }

  fun setSuggestionAdapter(adapter: d<GroupieViewHolder>) {
    binding.suggestionsRecyclerView.adapter = adapter
  }
}
