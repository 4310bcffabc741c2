/*
 * Custom FrameLayout that hands shadow radius, shadow elevation, background, foreground and
 * measuring to a ShadowViewImpl, always passing a ShadowViewDelegateImpl that wraps this view. The
 * impl and the delegate are each created once, on first access, and then reused. Construction
 * reads the two shadow dimensions from XML and passes them to the impl's initialize. Because
 * setBackground and setForeground are overridden to go through the impl, the companion functions
 * give outside code the only path to FrameLayout's own setters.
 */
package com.lorretor.common.ui.china.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.app.common.ui.china.widget.ShadowViewDelegate
import com.app.common.ui.china.widget.ShadowViewDelegateImpl
import com.app.common.ui.china.widget.ShadowViewImpl
import com.app.common.ui.china.widget.ShadowViewInterface
import com.lorretor.common.ui.china.R

class ShadowView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

  companion object {
    /**
     * Passed as both defStyleAttr and defStyleRes; 0 means no default style attribute and no
     * default style resource.
     */
    const val DEFAULT_MODE = 0

    // Lets the delegate reach FrameLayout's own background and foreground setters
    @JvmStatic
    fun setSuperBackground(view: ShadowView, drawable: Drawable?) {
      view.superSetBackground(drawable)
    }

    @JvmStatic
    fun setSuperForeground(view: ShadowView, drawable: Drawable?) {
      view.superSetForeground(drawable)
    }
  }

  // Private delegates, created on first use since FrameLayout's constructor may already call setBackground
  private var shadowViewImplInstance: ShadowViewInterface? = null
  private var shadowViewDelegateInstance: ShadowViewDelegate? = null

  /**
   * Hands out the same delegate instance on every access, so the impl always sees one wrapper for
   * this view.
   */
  private val shadowViewDelegate: ShadowViewDelegate
    get() {
      if (shadowViewDelegateInstance == null) {
        shadowViewDelegateInstance = ShadowViewDelegateImpl(this)
      }
      // The cast cannot fail here, because the field was filled just above if it was null.
      return shadowViewDelegateInstance as ShadowViewDelegate
    }

  private val shadowViewImpl: ShadowViewInterface
    get() {
      if (shadowViewImplInstance == null) {
        shadowViewImplInstance = ShadowViewImpl()
      }
      return shadowViewImplInstance as ShadowViewInterface
    }

  // Public variables
  var shadowRadius: Float
    set(value) {
      shadowViewImpl.setShadowRadius(shadowViewDelegate, value)
    }
    get() = shadowViewImpl.getShadowRadius(shadowViewDelegate)

  var shadowElevation: Float
    set(value) {
      shadowViewImpl.setShadowElevation(shadowViewDelegate, value)
    }
    get() = shadowViewImpl.getShadowElevation(shadowViewDelegate)

  /**
   * Read from the impl rather than from View.getBackground, because setBackground below sends
   * drawables to the impl first.
   */
  val originalBackground: Drawable?
    get() = shadowViewImpl.getOriginalBackground(shadowViewDelegate)

  init {
    // Extract custom attributes
    val typeArray = context.theme.obtainStyledAttributes(attrs, R.styleable.ShadowView, DEFAULT_MODE, DEFAULT_MODE)
    // getDimension converts the XML value to pixels, and an absent attribute gives 0f.
    val shadowRadius = typeArray.getDimension(R.styleable.ShadowView_shadowRadius, 0f)
    val shadowElevation = typeArray.getDimension(R.styleable.ShadowView_shadowElevation, 0f)
    // The TypedArray must be recycled; both values are already copied into locals.
    typeArray.recycle()

    shadowViewImpl.initialize(shadowViewDelegate, context, shadowRadius, shadowElevation)
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val widthMode = MeasureSpec.getMode(widthMeasureSpec)
    val heightMode = MeasureSpec.getMode(heightMeasureSpec)

    val measuredSize = arrayOfNulls<Int>(2)

    // && binds tighter than ||, so UNSPECIFIED always asks the impl, while EXACTLY asks it only
    // when the layout width is not MATCH_PARENT; AT_MOST keeps the incoming spec.
    if (widthMode == MeasureSpec.EXACTLY && layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT ||
        widthMode == MeasureSpec.UNSPECIFIED) {
      val maxWidth = MeasureSpec.getSize(widthMeasureSpec)
      measuredSize[0] = shadowViewImpl.measureWidth(shadowViewDelegate, maxWidth)
    }
    if (heightMode == MeasureSpec.EXACTLY && layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT ||
        heightMode == MeasureSpec.UNSPECIFIED) {
      val maxHeight = MeasureSpec.getSize(heightMeasureSpec)
      measuredSize[1] = shadowViewImpl.measureHeight(shadowViewDelegate, maxHeight)
    }

    // A null slot means that axis was not recomputed, so its original spec is passed unchanged;
    // otherwise the impl's size is rebuilt with the original mode.
    super.onMeasure(
        measuredSize[0]?.let { MeasureSpec.makeMeasureSpec(it, widthMode) } ?: widthMeasureSpec,
        measuredSize[1]?.let { MeasureSpec.makeMeasureSpec(it, heightMode) } ?: heightMeasureSpec
    )
  }

  /**
   * Goes to the impl instead of FrameLayout; the real setter is reached only through
   * setSuperBackground.
   */
  override fun setBackground(background: Drawable?) {
    shadowViewImpl.setBackground(shadowViewDelegate, background)
  }

  override fun setForeground(foreground: Drawable) {
    shadowViewImpl.setForeground(shadowViewDelegate, foreground)
  }

  private fun superSetBackground(drawable: Drawable?) {
    super.setBackground(drawable)
  }

  private fun superSetForeground(drawable: Drawable?) {
    super.setForeground(drawable)
  }
}
