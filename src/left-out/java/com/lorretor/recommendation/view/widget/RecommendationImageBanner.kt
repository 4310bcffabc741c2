/*
 * Shows a paged image banner that moves forward on a timer and reports when the user has swiped to
 * a page. The pager's page-change listener drives the timer: any scroll activity cancels the
 * pending advance, and each return to idle schedules a new one. The listener is added when the
 * view is attached to a window, and the timer is disposed when it is detached. Pages come from a
 * nested adapter, built from entries that hold an image URL and optional click and seen callbacks.
 */
package com.lorretor.recommendation.view.widget

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.lorretor.common.ui.adapter.BasePagerAdapter
import com.lorretor.common.ui.china.widget.RoundCornerContainer
import com.lorretor.common.ui.databinding.ImageBannerBinding
import com.lorretor.recommendation.R
import g.f.a.c
import g.f.a.m.w.d.y
import g.f.a.q.g_2
import j4.b.i0.l
import j4.b.w
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.max

class RecommendationImageBanner
constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

  private val binding = ImageBannerBinding.inflate(LayoutInflater.from(context), this, true)
  private val pageListener = AutoScrollPageListener()
  private var items: List<ImageBannerContent> = emptyList()
  // This value is read as seconds when it is passed to scheduleAutoScroll.
  private val autoScrollInterval = context.resources.getInteger(R.integer.recommendation_banner_auto_scroll_interval)
  private var autoScrollDisposable: j4.b.c0.b = j4.b.e0.a.d.INSTANCE
  private val cornerRadius = context.resources.getDimensionPixelSize(R.dimen.recommendation_banner_corner_radius)

  init {
    binding.pager.setPageTransformer(false, DepthPageTransformer())
  }

  // Disposes any pending advance first so only one timer is live, then moves one page forward when
  // it fires, wrapping at the end. With 3 items and page 2 showing, (2 + 1) % 3 goes back to page
  // 0. The empty check avoids a modulo by zero.
  private fun scheduleAutoScroll(delaySeconds: Int) {
    autoScrollDisposable.dispose()
    autoScrollDisposable = w.N(delaySeconds.toLong(), TimeUnit.SECONDS, j4.b.j0.a.b_4)
      .B(j4.b.b0.b.a.a())
      .l {
        if (items.isNotEmpty()) binding.pager.setCurrentItem((binding.pager.currentItem + 1) % items.size)
      }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    binding.pager.addOnPageChangeListener(pageListener)
  }

  // Disposing here stops a pending advance from moving the pager after the view has left the
  // window.
  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    binding.pager.removeOnPageChangeListener(pageListener)
    autoScrollDisposable.dispose()
  }

  inner class AutoScrollPageListener : ViewPager.SimpleOnPageChangeListener() {

    private var wasDragged = false

    /**
     * Remembers whether the current scroll began with a drag, so that when it settles only user
     * swipes fire the page's onSeenListener and timer-driven changes do not.
     */
    override fun onPageScrollStateChanged(state: Int) {
      if (state == ViewPager.SCROLL_STATE_DRAGGING && !wasDragged) wasDragged = true
      if (state == ViewPager.SCROLL_STATE_IDLE) {
        val currentItemIdx = binding.pager.currentItem
        if (wasDragged && currentItemIdx < items.size) {
          items.getOrNull(currentItemIdx)?.onSeenListener?.invoke()
        }
        if (wasDragged) wasDragged = false
      }
      // Idle is the only state that reschedules, so the next advance waits a full interval after
      // the last scroll ends.
      if (state != ViewPager.SCROLL_STATE_IDLE) {
        autoScrollDisposable.dispose()
      } else {
        scheduleAutoScroll(autoScrollInterval)
      }
    }
  }

  inner class DepthPageTransformer : ViewPager.PageTransformer {

    /**
     * Position is the page's offset from the centre in page widths. At 0.5, rotationY is -12.5,
     * alpha is max(0.5, 0.5) = 0.5, and both scales sit at the 0.95 floor. At 0.02 the scale is
     * 0.98.
     */
    override fun transformPage(view: View, position: Float) {
      when {
        position < -1 -> { //[-Infinity,-1)
          view.alpha = 0f
        }

        position <= 1 -> { // [-1,1]
          // Modify the default slide transition to shrink the page as well
          view.rotationY = -25 * position

          // Fade the page and scale it down (to no less than 0.95)
          view.alpha = max(0.5f, 1 - abs(position))
          view.scaleX = max(0.95f, 1 - abs(position))
          view.scaleY = max(0.95f, 1 - abs(position))

        }

        else -> { // (1,+Infinity]
          // This page is way off-screen to the right.
          view.alpha = 0f
        }
      }
    }
  }

  class ImageBannerPagerAdapter(
    private val items: List<ImageBannerContent>,
    private val cornerRadius: Int
  ) : BasePagerAdapter() {

    /**
     * Built once per adapter and shared by every page load, with the constructor's cornerRadius as
     * one of its inputs.
     */
    private val requestOptions = g_2()
      .t(R.drawable.placeholder_grey)
      .i(R.drawable.placeholder_bluey_grey)
      .E(
        g.f.a.m.w.d.j(),
        y(cornerRadius)
      )

    /**
     * Identity works because instantiateItem returns the page view itself as its key.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
      return view === obj
    }

    override fun getCount(): Int {
      return items.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
      val roundCornerContainer = RoundCornerContainer(container.context, null)
      roundCornerContainer.cornerRadius = cornerRadius
      roundCornerContainer.borderWidth = roundCornerContainer.resources
          .getDimension(R.dimen.recommendation_banner_border_width)
      roundCornerContainer.borderColor = ContextCompat
          .getColor(roundCornerContainer.context, R.color.recommendation_banner_border_color)
      roundCornerContainer.layoutParams = FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.MATCH_PARENT)

      // The outline clips the container to a rounded rectangle with the same radius, so the image
      // is cut to its corners.
      roundCornerContainer.clipToOutline = true
      roundCornerContainer.outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
          outline.setRoundRect(0, 0, view.width, view.height, cornerRadius.toFloat())
        }
      }

      val imageView = ImageView(container.context)
      imageView.scaleType = ImageView.ScaleType.CENTER_CROP

      // Only items with a click listener get the handler, the pressed foreground and the clickable
      // flag.
      items[position].clickListener?.let { clickListener ->
        roundCornerContainer.setOnClickListener {
          clickListener.invoke()
        }
        roundCornerContainer.foreground = container.resources.getDrawable(
            R.drawable.recommendation_banner_item_foreground, null)
        roundCornerContainer.isClickable = true
      }

      // Add imageView to its parent roundCornerContainer
      roundCornerContainer.addView(
          imageView,
      )


      c.f(container)
          .e()
          .W(items[position].url)
          .K_2(requestOptions)
          .b0(g.f.a.m.w.d.g_2.c())
          .R(imageView)


      // Add root container/imageView to rootView of ViewPagerAdapter
      container.addView(roundCornerContainer)

      return roundCornerContainer
    }

    /**
     * The cast holds because the object is the container that instantiateItem returned.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
      container.removeView(obj as View)
    }
  }

  // onSeenListener fires only after a scroll that the user dragged settles on this entry.
  data class ImageBannerContent(
    val url: String,
    val clickListener: (() -> Unit)? = null,
    val onSeenListener: (() -> Unit)? = null
  )
}
