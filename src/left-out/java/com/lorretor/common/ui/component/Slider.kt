/*
 * Wraps an inflated SeekBar to offer an integer range from min to max, with SeekBar progress
 * shifted so that min maps to 0. The value property reads and writes a BehaviorSubject, and
 * valueChanges and seekEvents are exposed for callers. Setters for min, max, value and the
 * background push changes straight into the SeekBar, whose state is saved inside this view's own
 * bundle.
 */
package com.lorretor.common.ui.component

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.annotation.ArrayRes
import com.lorretor.common.model.SeekEvent
import com.lorretor.common.ui.R
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * A slider that renders the standard UI slider but allows for it to snap to certain values.
 * Example usage:
 * ```
 *     <Slider
 *         android:id="@+id/slider"
 *         android:layout_width="match_parent"
 *         android:layout_height="wrap_content"
 *         app:snap="0"
 *         app:snapEnabled="true"
 *         app:snapThreshold="5" />
 *```
 */
class Slider(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs,
    R.attr.sliderStyle) {

  /**
   * The minimum (inclusive) value of the slider.
   */
  var min = 0
    set(min) {
      // Uses the new min against the current max, and re-shifts the progress by reading value. For
      // max 50 and value 0, setting min to -50 gives seekBar.max 100 and progress 50.
      seekBar.max = max - min
      seekBar.progress = value - min
      field = min
    }

  /**
   * The maximum (inclusive) value of the slider.
   */
  var max: Int = 0
    set(max) {
      // The SeekBar only sees the span; with min 10, setting max to 60 gives seekBar.max 50.
      seekBar.max = max - min
      field = max
    }

  private val seekBar: SeekBar
  val valueChanges: PublishSubject<Int> = PublishSubject.create()
  private val currentValue: BehaviorSubject<Int>
  val seekEvents: PublishSubject<SeekEvent> = PublishSubject.create()

  /**
   * Shifted by min for the SeekBar; the subject keeps the unshifted value.
   */
  var value: Int
    get() = currentValue.value ?: 0
    set(value) {
      seekBar.progress = value - min
      currentValue.onNext(value)
    }

  init {
    val a = context.obtainStyledAttributes(attrs, R.styleable.Slider, R.attr.sliderStyle,
        R.style.Slider)
    val inflater = LayoutInflater.from(context)
    seekBar = inflater.inflate(R.layout.slider_seek_bar, this, false) as SeekBar
    addView(seekBar)

    // SRC_IN keeps the thumb's shape but paints it white.
    seekBar.thumb.colorFilter =  PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)

    // Retrieve and store attribute values.
    val min = a.getInt(R.styleable.Slider_min, 0)
    val max = a.getInt(R.styleable.Slider_max, 100)
    val snap = a.getInt(R.styleable.Slider_snap, 0)
    val threshold = a.getInt(R.styleable.Slider_snapThreshold, 5)
    val isSnapEnabled = a.getBoolean(R.styleable.Slider_snapEnabled, false)
    // Clamped into the attribute range; coerceIn throws if the attributes give min above max.
    val initialValue = a.getInt(R.styleable.Slider_value, 0).coerceIn(min, max)

    if (a.hasValue(R.styleable.Slider_backgroundGradientColors)) {
      backgroundGradientColors = a.getResourceId(R.styleable.Slider_backgroundGradientColors, 0)
    }

    seekBar.isEnabled = a.getBoolean(R.styleable.Slider_enabled, true)

    a.recycle()

    // The SeekBar's state is instead stored under seekBarState by this view's own save and restore
    // methods.
    seekBar.isSaveFromParentEnabled = false

    currentValue = BehaviorSubject.createDefault(initialValue)

    // The min setter reads the current value, so the subject has to exist first.
    this.max = max
    this.min = min

    // Set only after the range and value are applied above, so those SeekBar updates happen before
    // the listener is attached.
    val listener = EmailExtras(this, isSnapEnabled, snap, threshold)

    seekBar.setOnSeekBarChangeListener(listener)
  }

  /**
   * Array resource of the colors drawn behind the track. The resource is not kept, so the
   * getter always returns 0.
   */
  @setparam:ArrayRes
  var backgroundGradientColors: Int
    get() = 0
    set(gradientColorsRes) {
      val colors = resources.getIntArray(gradientColorsRes)

      // A single color gives a solid fill; any other count becomes a left-to-right gradient.
      val backgroundDrawable = when (colors.size) {
        1 -> ColorDrawable(colors.first())
        else -> GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
      }
      val height = resources.getDimensionPixelSize(R.dimen.slider_background_height)
      seekBar.progressDrawable = LoginViewModel(backgroundDrawable, height)
    }

  override fun onRestoreInstanceState(state: Parcelable?) {
    // Keys must match those written in onSaveInstanceState.
    val bundle = state as? Bundle ?: return
    seekBar.onRestoreInstanceState(bundle.getParcelable("seekBarState"))
    super.onRestoreInstanceState(bundle.getParcelable("superState"))
  }

  override fun onSaveInstanceState(): Parcelable? {
    val bundle = Bundle()
    bundle.putParcelable("superState", super.onSaveInstanceState())
    bundle.putParcelable("seekBarState", seekBar.onSaveInstanceState())
    return bundle
  }

}
