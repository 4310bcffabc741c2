/*
 * Builds a square palette swatch from four stacked full-size children: a thumbnail image, a button
 * whose background is tinted with the current color, an icon, and an edge view. Setting color
 * tints the button's background shape and passes the edge view and a color derived from the new
 * one to ViewHelpers.J3. setSelected hides the edge when selected. The constructor reads the
 * margin and initial color from styled attributes, and setThumbnail loads image bytes through
 * Glide into the bottom layer.
 */
package com.lorretor.common.ui.component

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.lorretor.common.ui.R
import com.lorretor.common.util.ColorUtil
import f4.b0.ViewHelpers
import g.f.a.m.w.d.j

class PaletteColorButton: FrameLayout {
    /**
     * The setter looks up the tintable shape only while none is cached. It uses the mutated button
     * background itself, or that background's layer with id background when it is a LayerDrawable.
     * If the result is not a GradientDrawable, tinting is skipped and the lookup runs again on the
     * next set.
     */
    var color = 0
        set(value) {
            field = value
            if (backgroundDrawable == null) {
                // mutate gives this button its own drawable state, so setColor does not change
                // other views that use the same background resource.
                var background = colorButton.background?.mutate()
                if (background is LayerDrawable) {
                    background = background.findDrawableByLayerId(R.id.background)
                }
                backgroundDrawable = background as? GradientDrawable
            }
            backgroundDrawable?.setColor(color)
            ViewHelpers.J3(edgeView, ColorUtil.adjustColor(field, 50))
    }

    private var backgroundDrawable: GradientDrawable? = null
    private val colorButton: AppCompatImageButton
    private val thumbnailView: AppCompatImageView
    private val iconView: ImageView
    private val edgeView: View

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, R.attr.paletteColorButton) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.PaletteColorButton, R.attr.paletteColorButton, R.style.PaletteColorButton)
        val buttonMargin = a.getDimensionPixelSize(R.styleable.PaletteColorButton_buttonMargin, 0)

        setBackgroundResource(R.drawable.button_palette_border)

        edgeView = View(context).apply {
            layoutParams = createLayoutParams(buttonMargin)
            isClickable = false
            visibility = View.GONE
            setBackgroundResource(R.drawable.button_palette_edge)
        }

        iconView = AppCompatImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER
            layoutParams = createLayoutParams(buttonMargin)
        }

        colorButton = AppCompatImageButton(context).apply {
            setBackgroundResource(R.drawable.button_palette_background)
            layoutParams = createLayoutParams(buttonMargin)
            // Not clickable, so this child does not consume touches on the swatch.
            isClickable = false
        }

        thumbnailView = AppCompatImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            layoutParams = createLayoutParams(buttonMargin)
        }

        // Assigned only after colorButton and edgeView exist, because the color setter reads both;
        // defaults to black when the attribute is absent.
        color = a.getInt(R.styleable.PaletteColorButton_color, Color.BLACK)
        a.recycle()

        // Later children draw on top, so the stacking order from bottom to top is thumbnail,
        // color, icon, edge.
        addView(thumbnailView)
        addView(colorButton)
        addView(iconView)
        addView(edgeView)
    }

    fun createLayoutParams(margin: Int): LayoutParams {
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER)
        layoutParams.setMargins(margin, margin, margin, margin)
        return layoutParams
    }

    /**
     * Both dimensions take the width's size as EXACTLY, so a 48px width spec gives a 48x48 swatch
     * whatever height was offered.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Maintain a 1:1 aspect ratio
        val size = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY)
        super.onMeasure(size, size)
    }

    fun setIconDrawable(drawableId: Int) {
        iconView.setImageResource(drawableId)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (selected) {
            edgeView.visibility = View.GONE
        } else {
            ViewHelpers.J3(edgeView, ColorUtil.adjustColor(color, 50))
        }
    }

    fun setThumbnail(data: ByteArray) {
        // Corners are rounded to button_radius after j() is applied; placeholder_black shows until
        // the bytes decode, then the bitmap cross-fades in.
        val imageRadius = context.resources.getDimensionPixelSize(R.dimen.button_radius)
        val options = RequestOptions()
                .placeholder(R.drawable.placeholder_black)
                .transform(MultiTransformation(j(), RoundedCorners(imageRadius)))
        Glide.with(context)
                .asBitmap()
                .load(data)
                .apply(options)
                .transition(BitmapTransitionOptions.withCrossFade())
                .into(thumbnailView)
    }
}
