/*
 * Builds the account screen: onCreateView inflates and binds the layout, then inserts a
 * collapsible header as the first child of the root CoordinatorLayout. onViewCreated connects the
 * tab strip to a pager whose pages and titles come from the view model's tabs list, and selects
 * the tab named by the navigation arguments. It then subscribes the header to the view model's
 * user-info and upgrade streams, and only after that calls loadUserData. The header is found again
 * by its position as child 0, so those subscriptions depend on where onCreateView inserted it.
 * Injection in onAttach must happen before viewModel is first read.
 */
package com.lorretor.app.editor.me

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.viewModels
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import cn.canva.editor.R
import com.lorretor.app.editor.element.FragmentViewStateDisposable
import com.lorretor.app.editor.me.view.CollapsibleHeaderBehavior
import com.lorretor.app.editor.me.view.MeHeader
import dagger.android.support.AndroidSupportInjection
import g.a.c.a.k0.FragmentMeBinding
import g.a.c.a.t0.MeFragmentArgs
import g.a.c.a.t0.MeLayoutListener
import g.a.c.a.t0.MeViewModel
import app.viewmodel.ViewModelFactory
import javax.inject.Inject
import javax.inject.Provider

class MeFragment : Fragment() {

  /**
   * Set by injection in onAttach; the viewModels lambda calls get() on this lateinit field, so
   * reading viewModel before injection would throw.
   */
  @Inject lateinit var viewModelFactory: Provider<ViewModelFactory<MeViewModel>>
  val viewModel: MeViewModel by viewModels { viewModelFactory.get() }

  /**
   * Holds the subscriptions made in onViewCreated and is registered with this fragment's lifecycle
   * there.
   */
  private val viewStateDisposable = FragmentViewStateDisposable()
  private val navArgs: MeFragmentArgs by navArgs()
  lateinit var binding: FragmentMeBinding
  override fun onAttach(context: Context) {
    // Injection runs before super.onAttach so the factory is ready before any lifecycle code can
    // touch viewModel.
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    val view = inflater.inflate(R.layout.fragment_me, container, false)

    binding = FragmentMeBinding.bind(view)

    // add header to parent container
    (binding.root as? CoordinatorLayout)?.apply {
      val header = MeHeader(
          this,
          this@MeFragment::onUpgradeButtonClicked,
          this@MeFragment::onSettingsButtonClicked
      )
      val l = CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      l.behavior = CollapsibleHeaderBehavior()
      // Index 0 makes the header the first child, which is the position the header getter reads.
      addView(header, 0, l)
    }

    return binding.root
  }

  private fun onUpgradeButtonClicked() {
    viewModel.onUpgradeClicked()
  }

  private fun onSettingsButtonClicked() {
    findNavController().navigate(ActionOnlyNavDirections(R.id.action_meFragment_to_accountFragment))
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    viewStateDisposable.registerLifecycle(this)
    val tabsLength = viewModel.tabs.size
    val viewPager = binding.contentTab
    val pager = binding.contentPager
    pager.adapter = TabPagerAdapter(childFragmentManager)
    // Keeps every page loaded: with 3 tabs the limit is 2, so from any page the other two stay
    // alive.
    pager.offscreenPageLimit = tabsLength - 1 // We want all the children alive
    viewPager.setupWithViewPager(pager)

    // Select the tab pointed by the navigation arguments
    val tabType = navArgs.tabType
    // indexOfFirst gives -1 when no tab's titleId equals tabType, so the loop below selects
    // nothing and the pager keeps its default tab.
    val targetTabPosition = viewModel.tabs
        .indexOfFirst { it.titleId == tabType }

    for (i in 0 until tabsLength) {
      viewPager.getTabAt(i)?.apply {
        if (i == targetTabPosition) {
          select()
        }
      }
      val item = viewModel.tabs[i]
      // Replaces the default tab label with the custom layout, whose title text comes from the
      // tab's titleId string resource.
      viewPager.getTabAt(i)?.setCustomView(R.layout.me_tab_item)
      viewPager.getTabAt(i)?.customView?.findViewById<TextView>(R.id.title)
        ?.apply { this.text = resources.getString(item.titleId) }
    }

    // header is looked up again on each emission, so a missing header simply skips the update.
    viewStateDisposable.add(viewModel.meInfoObservable.subscribe { meInfo ->
      header?.apply {
        setUserName(meInfo.userName)
        setAvatar(meInfo.avatar)
      }
    })

    viewStateDisposable.add(viewModel.showUpgradeButton.subscribe { state ->
      header?.setUpgradeState(state.show, state.upgradeText)
    })

    // Called after both subscriptions exist, so the header handlers are in place when user data
    // arrives.
    viewModel.loadUserData()

    val viewTreeObserver = binding.root.viewTreeObserver
    viewTreeObserver.addOnGlobalLayoutListener(MeLayoutListener(this))
  }

  @SuppressLint("WrongConstant")
  private inner class TabPagerAdapter(fm: FragmentManager) :
    FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Each page comes from the factory for the tab at the same position, so page order matches the
     * tab titles set above.
     */
    override fun getItem(position: Int): Fragment =
        viewModel.run {
          viewModel.tabFragmentFactory.create(viewModel.tabs[position])
        }

    override fun getCount() = viewModel.tabs.size
  }

  /**
   * Reads child 0 of the root on every access; returns null if the root is not a CoordinatorLayout
   * or that child is not a MeHeader.
   */
  private val header: MeHeader?
    get() {
      val contentContainer = binding.root as? CoordinatorLayout
      val nestedScrollContent = contentContainer?.getChildAt(0)
      return nestedScrollContent as? MeHeader
    }
}
