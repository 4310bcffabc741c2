/*
 * Shows onboarding as a grid of selectable industries with explore and skip buttons, driven by
 * streams from the view model. The view model must be assigned from outside before onViewCreated,
 * and onCreateView must run first so the binding exists. Each state emission is mapped into view
 * flags and a list of items, then applied on the main thread. The button taps go back to the view
 * model. A separate stream closes the fragment, and another shows dialogs.
 */
package com.lorretor.onboarding.feature.view

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorretor.common.feature.base.BaseFragment
import logging.Logger
import com.lorretor.onboarding.feature.R
import com.lorretor.onboarding.feature.databinding.FragmentOnboardingBinding
import com.lorretor.onboarding.feature.item.IndustrySelectionAction
import com.lorretor.onboarding.feature.item.OnboardingIndustryItem
import com.lorretor.onboarding.feature.viewmodel.OnboardingStateMapper
import com.lorretor.onboarding.feature.viewmodel.OnboardingViewModel
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy

class OnboardingFragment : BaseFragment() {

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View? {
    val view = inflater.inflate(R.layout.fragment_onboarding, container, false)
    val binding = FragmentOnboardingBinding.bind(view)
    this.binding = binding
    return binding.root
  }

  /**
   * Created once per fragment instance and added to a fresh adapter on each onViewCreated;
   * Section.update then diffs new items against the current ones.
   */
  private val section = Section()

  override fun onDetach() {
    // Stops the view model's own pending work.
    viewModel.disposables.dispose()
    super.onDetach()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Read from resources, so the column count can differ by device configuration.
    val columnCount = resources.getInteger(R.integer.grid_column_count)
    binding.industryList.layoutManager = GridLayoutManager(requireContext(), columnCount)
    val groupAdapter = GroupAdapter<GroupieViewHolder>()
    groupAdapter.add(section)
    binding.industryList.adapter = groupAdapter
    val bottomSpacing = resources.getDimensionPixelSize(R.dimen.item_padding_vertical)
    binding.industryList.addItemDecoration(SpacingDecoration(bottomSpacing))

    binding.exploreButton.setOnClickListener {
      viewModel.onExploreClicked()
    }
    binding.skippingButton.setOnClickListener {
      viewModel.onSkipClicked()
    }

    // hide() exposes the subject only as an observable, so this fragment cannot push values into
    // it.
    disposer += viewModel.stateSubject.hide()
        .map(OnboardingStateMapper(viewModel))
        .observeOn(viewModel.schedulersProvider.mainThread())
        .subscribeBy(onError = {
          logger.error(it)
        }) {
          binding.exploreButton.isEnabled = it.industrySelectionVisible
          binding.exploreButton.setLoading(it.startButtonLoading)
          binding.skippingButton.isEnabled = it.skipButtonVisible
          binding.skippingButton.setLoading(it.skipButtonLoading)
          // An empty industry list skips the update, so the previously shown items stay on screen.
          if (it.industries.isNotEmpty()) section.update(
              it.industries.map { industry ->
                OnboardingIndustryItem(
                    text = industry.name,
                    imageUrl = industry.profileUrl,
                    group = industry.group,
                    isChecked = it.checkedIndustryId == industry.id,
                    action = IndustrySelectionAction(industry, this@OnboardingFragment, it)
                )
              }
          )
        }

    // Any emission removes this fragment; the emitted value is ignored.
    disposer += viewModel.exploreHomePage.hide().subscribeBy(
        onError = { logger.error(it) },
        onNext = { closeFragment() }
    )

    disposer += viewModel.dialogSubject.hide().subscribeBy(
        onError = { logger.error(it) },
        onNext = { maybeDialog ->
          maybeDialog.nullable?.handle(requireContext())
        }
    )
  }

  private fun closeFragment() {
    parentFragmentManager.beginTransaction()
        .setCustomAnimations(0, android.R.anim.fade_out, 0, 0)
        .remove(this)
        .commit()
  }

  /**
   * Must be set before onViewCreated and onDetach run, or access throws
   * UninitializedPropertyAccessException.
   */
  lateinit var viewModel: OnboardingViewModel
  private lateinit var binding: FragmentOnboardingBinding

  /**
   * Adds bottomSpacing pixels below every item and no offset on the other sides.
   */
  private class SpacingDecoration(private val bottomSpacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
      outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
      val layoutParams = view.layoutParams as RecyclerView.LayoutParams
      val position = layoutParams.viewLayoutPosition
      val left = 0
      val top = 0
      val right = 0
      outRect.set(left, top, right, 0)
      outRect.bottom = bottomSpacing
    }

  }

  companion object {

    /**
     * Shared by all instances and tagged with the class's simple name.
     */
    private val logger = Logger(OnboardingFragment::class.java.simpleName)

  }

}
