/*
 * Custom button that swaps between a label with optional sub-label, an indeterminate progress
 * indicator and a tick, according to a private ButtonStatus. Layout and look come from styled
 * attributes read once in init. setLoading drives the ENABLED/IN_PROGRESS switch, and setStatus
 * hides the old status's views before showing the new one. The status survives recreation through
 * SavedState, and a running tick animation is cancelled and reset on detach.
 */
package com.lorretor.common.ui.component

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewPropertyAnimator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import com.lorretor.common.ui.R
import f8.ProgressButtonBinding

class ProgressButton(context: Context, attrs: AttributeSet?) :
  FrameLayout(context, attrs, R.attr.progressButtonStyle) {

  enum class ButtonStatus { ENABLED, IN_PROGRESS, COMPLETE }

  private val binding: ProgressButtonBinding
  private var status: ButtonStatus
  /**
   * Non-null only while the COMPLETE tick animation started in setStatus may be running.
   */
  private var animator: ViewPropertyAnimator? = null

  init {
    LayoutInflater.from(context).inflate(R.layout.progress_button, this)

    binding = ProgressButtonBinding.bind(this)
    status = ButtonStatus.ENABLED

    // Falls back to the theme's progressButtonStyle for attributes the layout does not set.
    val ta =
        context.obtainStyledAttributes(
            attrs,
            R.styleable.ProgressButton,
            R.attr.progressButtonStyle,
            0)
    binding.text.text = ta.getString(R.styleable.ProgressButton_text)

    val subText = ta.getString(R.styleable.ProgressButton_subText)
    if (subText != null) {
      binding.subText.visibility = VISIBLE
      binding.subText.text = subText
    }

    // -1 marks a missing drawableStart.
    val buttonDrawable = ta.getResourceId(R.styleable.ProgressButton_drawableStart, -1)
    if (buttonDrawable != -1) {
      // The compound-drawable setter takes absolute sides, so the start drawable goes on the right
      // in RTL; direction is read only once, here.
      if (ViewCompat.getLayoutDirection(binding.text) == ViewCompat.LAYOUT_DIRECTION_RTL) {
        binding.text.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            ResourcesCompat.getDrawable(binding.text.resources, buttonDrawable, null),
            null)
      } else {
        binding.text.setCompoundDrawablesWithIntrinsicBounds(
            ResourcesCompat.getDrawable(binding.text.resources, buttonDrawable, null),
            null,
            null,
            null)
      }
      binding.text.compoundDrawablePadding =
          context.resources.getDimensionPixelSize(R.dimen.keyline_4)
    }

    binding.text.setTextAppearance(
        ta.getResourceId(R.styleable.ProgressButton_textAppearance, 0))
    binding.subText.setTextAppearance(
        ta.getResourceId(R.styleable.ProgressButton_subTextAppearance, 0))
    ta.getColorStateList(R.styleable.ProgressButton_android_textColor)?.let {
      binding.text.setTextColor(it)
      binding.subText.setTextColor(it)
    }

    val progressDrawableId = ta.getResourceId(R.styleable.ProgressButton_progressDrawable, 0)
    if (progressDrawableId != 0) {
      binding.progress.indeterminateDrawable = ContextCompat.getDrawable(context, progressDrawableId)
    }
    // Recycled only after every attribute has been read; ta must not be used after this.
    ta.recycle()
    isFocusable = true
  }

  /**
   * Runs in two phases against the stored status, which is updated last; the early return makes
   * repeated calls, such as setLoading(true) twice, no-ops.
   */
  private fun setStatus(status: ButtonStatus) {
    val previousStatus = this.status
    if (status == previousStatus) {
      return
    }

    // Tear down previous state
    when (previousStatus) {
      ButtonStatus.ENABLED -> {
        binding.text.visibility = INVISIBLE
        // An empty sub-label is removed from layout, while a non-empty one is kept INVISIBLE so
        // the button keeps its size while the labels are hidden.
        if (binding.subText.text.isNullOrEmpty()) {
          binding.subText.visibility = GONE
        } else {
          binding.subText.visibility = INVISIBLE
        }
      }

      ButtonStatus.IN_PROGRESS -> {
        binding.progress.visibility = GONE
      }

      ButtonStatus.COMPLETE -> {
        animator?.cancel()
        animator = null
        binding.tick.visibility = GONE
      }
    }

    // Set up new state
    when (status) {
      ButtonStatus.ENABLED -> {
        binding.text.visibility = VISIBLE
        if (binding.subText.text.isNotEmpty()) {
          binding.subText.visibility = VISIBLE
        }
        isClickable = true
      }

      ButtonStatus.IN_PROGRESS -> {
        binding.progress.visibility = VISIBLE
        isClickable = false
      }

      ButtonStatus.COMPLETE -> {
        binding.tick.visibility = VISIBLE
        isClickable = false
        // Before first layout the tick just appears at full size with no animation, and animator
        // stays null.
        if (ViewCompat.isLaidOut(this)) {
          // Animate the tick in only once the view has been laid out
          binding.tick.apply {
            // Grows from half opacity and quarter scale to full over the platform medium animation
            // time, slowing down near the end.
            alpha = 0.5f
            scaleX = 0.25f
            scaleY = 0.25f
            val newAnimator = animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(
                resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()).setInterpolator(
                DecelerateInterpolator())
            newAnimator.start()
            animator = newAnimator
          }
        }
      }
    }

    this.status = status
  }

  override fun onDetachedFromWindow() {
    // A cancelled animation leaves the tick partly faded and scaled, so its end values are set
    // here.
    animator?.let {
      it.cancel()
      // Restore the state of the views
      binding.tick.apply {
        alpha = 1f
        scaleX = 1f
        scaleY = 1f
      }
      animator = null
    }
    super.onDetachedFromWindow()
  }

  override fun onRestoreInstanceState(state: Parcelable?) {
    // Any other state type is ignored entirely, including the superclass part.
    if (state is SavedState) {
      state.superState?.let { super.onRestoreInstanceState(it) }
      // A fresh view starts ENABLED, so restoring ENABLED changes nothing.
      setStatus(state.status)
    }
  }

  override fun onSaveInstanceState(): Parcelable {
    return SavedState(super.onSaveInstanceState(), status)
  }

  fun setLoading(loading: Boolean) {
    setStatus(if (loading) ButtonStatus.IN_PROGRESS else ButtonStatus.ENABLED)
  }

  fun setSubText(subText: String?) {
    binding.subText.apply {
      // Null hides the sub-label with GONE; an empty string stays VISIBLE.
      visibility = if (subText != null) VISIBLE else GONE
      text = subText
    }
    invalidate()
  }

  fun setText(text: String?) {
    binding.text.apply {
      setText(text)
    }
    invalidate()
  }

  /**
   * Writes the superclass state, then the status name; createFromParcel reads them back in the
   * same order, and valueOf throws if the name is not a ButtonStatus constant.
   */
  @SuppressLint("ParcelCreator")
  data class SavedState(
      val superState: Parcelable?,
      val status: ButtonStatus
  ) : Parcelable {

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<SavedState> =
          object : Parcelable.Creator<SavedState> {
            override fun newArray(size: Int): Array<SavedState?> {
              return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): SavedState {
              return SavedState(
                  parcel.readParcelable(SavedState::class.java.classLoader),
                  ButtonStatus.valueOf(parcel.readString()!!))
            }
          }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
      out.writeParcelable(superState, flags)
      out.writeString(status.name)
    }
  }
}
