/*
 * Shows a ViewPager of remote images that advances itself on a timer. startAutoScroll arms a
 * one-shot Rx timer, and each time the pager settles to idle, the page listener re-arms it with
 * the last stored delay, so the timer restarts after every settle. Any drag or settle cancels the
 * pending timer, and when a user drag ends, the shown page's onSeenListener runs. The page
 * listener is registered only while the view is attached to a window, and detaching disposes the
 * timer. ImageBannerPagerAdapter builds one frame per Content, loads its url with Glide and makes
 * the frame clickable only when a click listener is given.
 */
package com.lorretor.common.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.lorretor.common.ui.R
import com.lorretor.common.ui.adapter.BasePagerAdapter
import com.lorretor.common.ui.databinding.ImageBannerBinding

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class ImageBanner(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private val binding = ImageBannerBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * This delay is reused whenever the pager becomes idle; it stays 0 until startAutoScroll is
     * first called.
     */
    private var autoScrollSeconds = 0
    private val pageChangeListener: PageChangeListener = PageChangeListener()
    private var items: List<Content> = emptyList()
    /**
     * Starts already disposed, so calling dispose before the first timer does nothing.
     */
    private var disposable: Disposable = Disposables.disposed()

    class Content(
        val url: String,
        val clickListener: (() -> Unit)? = null,
        val onSeenListener: (() -> Unit)? = null
    ) {
        // Equality and hashCode use the same three fields, url plus both listeners, so the two
        // stay consistent.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Content) return false
            if (url != other.url) return false
            if (clickListener != other.clickListener) return false
            if (onSeenListener != other.onSeenListener) return false
            return true
        }

        override fun hashCode(): Int {
            var result = url.hashCode()
            result = 31 * result + (clickListener?.hashCode() ?: 0)
            result = 31 * result + (onSeenListener?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ImageBannerContent(url=$url, clickListener=$clickListener, onSeenListener=$onSeenListener)"
        }
    }

    private inner class PageChangeListener : ViewPager.SimpleOnPageChangeListener() {

        /**
         * Separates user drags from programmatic page changes, which settle without ever entering
         * the dragging state.
         */
        private var isDragging = false

        override fun onPageScrollStateChanged(state: Int) {
            if (state == ViewPager.SCROLL_STATE_DRAGGING && !isDragging) isDragging = true

            if (state == ViewPager.SCROLL_STATE_IDLE) {
                val newPosition = binding.pager.currentItem
                // Only a finished drag counts as seeing a page, so pages reached by auto scrolling
                // never fire onSeenListener.
                if (isDragging && newPosition < items.size) {
                    items.getOrNull(newPosition)?.onSeenListener?.invoke()
                }
                if (isDragging) isDragging = false
            }

            // Auto scrolling pauses while the user interacts and restarts once idle
            if (state != ViewPager.SCROLL_STATE_IDLE) {
                disposable.dispose()
                return
            }

            // After an automatic step settles, this re-arms the timer, which is what keeps auto
            // scrolling going.
            startAutoScroll(autoScrollSeconds)
        }
    }

    class ImageBannerPagerAdapter(private val items: List<Content>) : BasePagerAdapter() {
        override fun getCount(): Int = items.size

        /**
         * instantiateItem returns the page view itself as its key, so an identity check is enough.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

        /**
         * The empty let turns the expression body's result into Unit.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) =
            container.removeView(`object` as View).let { }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val frameLayout = FrameLayout(container.context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            }

            val image = ImageView(container.context)
                .apply { scaleType = ImageView.ScaleType.CENTER_CROP }

            items[position].clickListener?.let { clickListener ->
                frameLayout.setOnClickListener {
                    clickListener()
                }
                // The borderless selectable foreground and clickability are added only when a
                // click listener exists.
                frameLayout.foreground = container.resources
                    .getDrawable(R.drawable.selectable_background_borderless, null)
                frameLayout.isClickable = true
            }
            frameLayout.addView(image)
            val options = RequestOptions()
                .placeholder(R.drawable.placeholder_grey)
            Glide.with(container)
                .asBitmap()
                .load(items[position].url)
                .apply(options)
                .transition(BitmapTransitionOptions.withCrossFade())
                .into(image)
            container.addView(frameLayout)
            return frameLayout
        }
    }

    fun startAutoScroll(seconds: Int) {
        autoScrollSeconds = seconds
        // Cancels any pending step first, so repeated calls don't stack timers.
        disposable.dispose()
        // Moves to the next page after the delay, wrapping back to the first one
        disposable = Single.timer(seconds.toLong(), TimeUnit.SECONDS, Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onSuccess = {
                if (items.isNotEmpty()) {
                    // With 3 items, current page 2 becomes (2+1)%3 = 0, wrapping to the first
                    // page. The empty check avoids a modulo by zero.
                    binding.pager.currentItem = (binding.pager.currentItem + 1) % items.size
                }
            })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // No timer is started here; scrolling begins only when startAutoScroll is called or the
        // pager next goes idle.
        binding.pager.addOnPageChangeListener(pageChangeListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.pager.removeOnPageChangeListener(pageChangeListener)
        // Disposing stops a pending step from moving a detached pager.
        disposable.dispose()
    }
}
