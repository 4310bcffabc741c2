/*
 * A search box above a RecyclerView that lists design specs. While the view is attached, each
 * query goes to viewModel.updateList together with the fixed designSpecs list. Each list state the
 * view model publishes replaces the items of the single Section inside the adapter. Filtering
 * happens in the view model, and this view only forwards text and renders the results.
 */
package com.lorretor.magicresize

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorretor.common.ui.lifecycle.DisposableBag
import com.lorretor.design.spec.DesignSpec
import com.lorretor.magicresize.databinding.MagicResizeListBinding
import com.jakewharton.rxbinding3.appcompat.queryTextChanges
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import java.util.concurrent.TimeUnit

@SuppressLint("ViewConstructor")
class MagicResizeListView(
  parent: ViewGroup,
  private val viewModel: MagicResizeViewModel,
  private val designSpecs: List<DesignSpec>
) : FrameLayout(parent.context) {

  private val disposables = DisposableBag(this)
  private val section = Section()
  /**
   * The adapter holds just this one section, so section.update changes everything the recycler
   * shows.
   */
  private val adapter = GroupAdapter<GroupieViewHolder>().apply {
    add(section)
  }

  private val binding = MagicResizeListBinding.inflate(
      LayoutInflater.from(context),
      this,
      true
  ).also {
    it.recycler.adapter = adapter
    it.recycler.layoutManager = LinearLayoutManager(context)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // The current query is applied at once, later edits are debounced.
    disposables += binding.searchView.queryTextChanges()
        .take(1)
        .concatWith(
            binding.searchView.queryTextChanges()
                .debounce(200L, TimeUnit.MILLISECONDS)
        )
        .map { it.toString() }
        .subscribe { searchText ->
          viewModel.updateList(searchText, designSpecs)
        }

    // The stream is switched to the main thread because section.update changes the adapter, which
    // must happen on the UI thread.
    disposables += viewModel.listViewUiStateSubject
        .hide()
        .observeOn(viewModel.schedulers.mainThread())
        .subscribe {
          section.update(it)
        }
  }
}
