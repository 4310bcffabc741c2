/*
 * On each scroll callback it checks the page at the scrolled position and, if that page is not a
 * ScrollAwarePage, the page partly visible to its right.
 */
package com.lorretor.app.editor.home

import androidx.viewpager.widget.ViewPager
import com.lorretor.app.editor.ui.SwipeControlledViewPager
import shared.app.editor.ui.home.ScrollAwarePage

/**
 * Notifies the first page that scrolls into view, then stops listening.
 */
internal class HomeActivityPageScrollListener(
  private val pager: SwipeControlledViewPager,
  private val activity: HomeActivity
) : ViewPager.SimpleOnPageChangeListener() {

  override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    var page = activity.pagerAdapter.pages[position] as? ScrollAwarePage
    // A positive offset means page position + 1 is partly on screen; getOrNull returns null past
    // the last page.
    if (page == null && positionOffset > 0) {
      page = activity.pagerAdapter.pages.getOrNull(position + 1) as? ScrollAwarePage
    }
    if (page != null) {
      page.onScrolledIntoView()
      // The listener is removed only once a page is found, so scrolling over other pages leaves it
      // attached.
      pager.removeOnPageChangeListener(this)
    }
  }
}
