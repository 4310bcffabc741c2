/*
 * The two flags are read from XML attributes when the pager is built and can be changed later.
 * While swiping is off, touch handling returns false. While smooth scrolling is off, every page
 * change is forced to jump.
 */
package com.lorretor.app.editor.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import com.lorretor.app.editor.R

/**
 * Extended ViewPager class, adds ability to enable/disable swipe and smooth transition of elements
 */
class SwipeControlledViewPager(context: Context, attrs: AttributeSet?) :
    ViewPager(context, attrs) {

    var swipeEnabled = true
    var smoothScrollEnabled = true

    init {
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SwipeControlledViewPager,
            0,
            0
        )
        // Styleable index 1 controls swiping, index 0 controls smooth scrolling
        swipeEnabled = a.getBoolean(1, true)
        smoothScrollEnabled = a.getBoolean(0, true)
        a.recycle()
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // When swipeEnabled is false, super is never called, so the pager neither intercepts nor
        // consumes touches. Programmatic setCurrentItem still changes pages.
        return swipeEnabled && super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return swipeEnabled && super.onTouchEvent(event)
    }

    override fun setCurrentItem(item: Int) {
        if (smoothScrollEnabled) {
            super.setCurrentItem(item)
        } else {
            // This goes through the two-argument override, which passes false on.
            setCurrentItem(item, false)
        }
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        // Smooth scrolling happens only if both are true; for example, smoothScroll true with
        // smoothScrollEnabled false gives false.
        super.setCurrentItem(item, smoothScrollEnabled && smoothScroll)
    }
}
