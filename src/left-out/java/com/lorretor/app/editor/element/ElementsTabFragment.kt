/*
 * Shows the view model's tabs as ViewPager pages with a linked TabLayout, giving each tab a custom
 * view that holds its title. After injection in onAttach, onViewCreated sets the pager adapter and
 * links the tab layout to the pager. It then replaces each tab's view and title. The inner adapter
 * takes its page count from viewModel.tabs and builds each page's fragment through the view
 * model's fragmentFactory, so tabs and pages stay in the same order.
 */
package com.lorretor.app.editor.element

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager
import cn.canva.editor.R
import app.viewmodel.ViewModelFactory
import com.lorretor.features.editor.elements.TabViewModel
import com.google.android.material.tabs.TabLayout
import com.inject.android.FragmentInjector
import f4.m.a.b0
import javax.inject.Inject
import javax.inject.Provider

class ElementsTabFragment : Fragment() {
  @Inject
  lateinit var viewModelFactory: Provider<ViewModelFactory<TabViewModel>>

  private val viewModel: TabViewModel by viewModels { viewModelFactory.get() }

  override fun onAttach(context: Context) {
    FragmentInjector.inject(this)
    super.onAttach(context)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(R.layout.fragment_elements_tab, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val contentPager = view.findViewById<ViewPager>(R.id.content_pager)
    val contentTab = view.findViewById<TabLayout>(R.id.content_tab)

    val tabCount = viewModel.tabs.size

    val pagerAdapter = TabPagerAdapter(childFragmentManager)
    contentPager.adapter = pagerAdapter
    // Keeps every page alive so that switching tabs does not recreate them; for example, three
    // tabs give a limit of 2.
    contentPager.offscreenPageLimit = tabCount - 1

    contentTab.setupWithViewPager(contentPager)

    // Custom views are set only after setupWithViewPager, because that call rebuilds the tabs from
    // the adapter and would drop views set earlier.
    for (i in 0 until tabCount) {
      val tab = contentTab.getTabAt(i)
      val label = viewModel.tabs[i]

      tab?.setCustomView(R.layout.element_tab_item)
      // The null-safe chain leaves a tab untitled if the layout or its title view is missing,
      // instead of throwing.
      tab?.customView?.findViewById<TextView>(com.huawei.hms.R.id.title)?.text = getString(label.titleResId)
    }
  }

  inner class TabPagerAdapter(fm: FragmentManager) : b0(fm, 1) {
    override fun c(): Int {
      return viewModel.tabs.size
    }

    override fun m(position: Int): Fragment {
      return viewModel.run {
        fragmentFactory.create(tabs[position])
      }
    }
  }

}
