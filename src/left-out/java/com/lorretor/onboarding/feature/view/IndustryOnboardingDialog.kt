/*
 * Shows a non-cancelable, untitled onboarding dialog that lists industries in a grid and is driven
 * by streams on IndustryOnboardingViewModel. onViewCreated sets up the grid and then subscribes to
 * three streams. Dismiss events close the dialog. State emissions pass through
 * IndustryStateTransformer and onto the view model's main-thread scheduler before updateState
 * renders them. Optional dialog emissions are shown on top. Each rendered item carries an
 * IndustryClickAction built from its industry, this dialog and the state that produced it, and
 * onDestroyView calls d() on both this fragment's and the view model's disposables.
 */
package com.lorretor.onboarding.feature.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorretor.onboarding.feature.R
import com.xwray.groupie.GroupAdapter
import app.core.onboarding.feature.databinding.DialogOnboardingBinding
import app.core.onboarding.feature.view.DialogIndustryListItem
import app.core.onboarding.feature.view.IndustryClickAction
import app.core.onboarding.feature.viewmodel.IndustryOnboardingViewModel
import app.core.onboarding.feature.viewmodel.IndustryDialogState
import app.core.onboarding.feature.viewmodel.IndustryStateTransformer
import app.core.base.ui.recycler.GridSpacingItemDecoration
import app.support.extensions.Extensions
import j4.b.c0.CompositeDisposable
import javax.inject.Inject

class IndustryOnboardingDialog : DialogFragment() {
  @Inject
  lateinit var viewModel: IndustryOnboardingViewModel

  lateinit var binding: DialogOnboardingBinding

  /**
   * Collects the subscriptions made in onViewCreated so onDestroyView can handle them together.
   */
  val disposables = CompositeDisposable()

  /**
   * The title feature must be requested before the dialog's content is set, which is why it is
   * done right after the base dialog is created.
   */
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
      super.onCreateDialog(savedInstanceState).apply { window?.requestFeature(Window.FEATURE_NO_TITLE) }

  override fun onAttach(context: Context) {
    // Fills viewModel; onViewCreated reads it, so this must run before the view is created.
    Extensions.inject(this)
    super.onAttach(context)
    // Back presses and outside touches do not close the dialog.
    isCancelable = false
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // The root is not attached here because DialogFragment places the returned view itself.
    binding = DialogOnboardingBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()

    disposables.d()

    viewModel.disposables.d()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The same column count feeds both the layout manager and the spacing decoration, so the
    // spacing matches the grid.
    val dialogColumns = resources.getInteger(R.integer.dialog_grid_column_count)

    binding.closeButton.setOnClickListener {
      dismiss()
    }

    binding.industryList.apply {
      layoutManager = GridLayoutManager(requireContext(), dialogColumns)
      // The adapter starts empty; updateState casts it back to GroupAdapter, so its type must not
      // change.
      adapter = GroupAdapter<RecyclerView.ViewHolder>()
      addItemDecoration(
          GridSpacingItemDecoration(
              dialogColumns,
              this@IndustryOnboardingDialog.resources.getDimensionPixelSize(R.dimen.dialog_item_spacing)
          )
      )
    }

    binding.blackOverlay.setOnClickListener {
      // Consumes clicks so they don't reach the views underneath
    }

    Extensions.addDisposable(
        disposables,
        viewModel.dismissDialog.hide()
            .subscribe {
              dismiss()
            }
    )

    Extensions.addDisposable(
        disposables,
        viewModel.stateSubject
            .hide()
            .H(IndustryStateTransformer(viewModel))
            .observeOn(viewModel.schedulersProvider.mainThread())
            .subscribe(::updateState)
    )

    Extensions.addDisposable(
        disposables,
        viewModel.dialogSubject
            .hide()
            .subscribe { dialog ->
              dialog.orNull()?.show(requireContext())
            }
    )
  }

  /**
   * For example, with isLoading true both the overlay and the spinner show, and the overlay's
   * empty listener blocks taps on the list. If selectedId equals the id of the second of three
   * industries, only that item is marked selected. An empty industry list leaves the previous
   * items on screen.
   */
  private fun updateState(state: IndustryDialogState) {
    binding.blackOverlay.visibility = if (state.isLoading) View.VISIBLE else View.GONE
    binding.loadingProgress.visibility = if (state.isLoading) View.VISIBLE else View.GONE

    if (state.industries.isNotEmpty()) {
      state.industries
          .map { industry ->
            DialogIndustryListItem(
                title = industry.title,
                selected = state.selectedId == industry.id,
                onClick = IndustryClickAction(
                    industry = industry,
                    dialog = this,
                    state = state
                )
            )
          }
          .also {
            (binding.industryList.adapter as GroupAdapter<RecyclerView.ViewHolder>).update(it)
          }
    }
  }
}
