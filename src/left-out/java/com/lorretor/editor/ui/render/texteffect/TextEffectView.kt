/*
 * Builds a fixed-size frame that renders one text effect by stacking several text layers over the
 * same editable text. The constructor takes only the first effect, maps its type to a list of
 * DecoratedTextView layers made by createTextView with effect-specific arguments, and adds them in
 * list order. It then measures and lays itself out right away at the given width and height. Every
 * layer shares the editable, rich text, size, offsets, scale and scale helper. A private helper
 * reports lists that hold more than one effect and builds the glow shadow layers from the text
 * color in HSL.
 */
package com.lorretor.editor.ui.render.texteffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.widget.FrameLayout
import androidx.core.graphics.ColorUtils
import kotlin.math.ln
import kotlin.math.min
import kotlin.math.pow
import r0.y.t
import shared.app.common.color.HSLColor
import shared.app.common.util.ErrorReporter
import shared.app.document.text.rich.RichText
import shared.app.editor.core.model.text.effects.EchoEffect
import shared.app.editor.core.model.text.effects.GlowEffect
import shared.app.editor.core.model.text.effects.MultiColorEffect
import shared.app.editor.core.model.text.effects.OutlineEffect
import shared.app.editor.core.model.text.effects.OutlineShadowEffect
import shared.app.editor.core.model.text.effects.ShadowEffect
import shared.app.editor.core.model.text.effects.SoftShadowEffect
import shared.app.editor.core.model.text.effects.TextEffect
import shared.app.editor.core.render.texteffect.ShadowLayer
import shared.app.editor.core.render.texteffect.TextEffectScaleHelper

@SuppressLint("ViewConstructor")
class TextEffectView(
  context: Context,
  private val textEffects: List<TextEffect>,
  private val editable: Editable,
  private val richText: RichText,
  private val width: Int,
  private val height: Int,
  private val offsetX: Int,
  private val offsetY: Int,
  private val scale: Float,
  private val textColor: Int,
  private val scaleHelper: TextEffectScaleHelper
) : FrameLayout(context) {

  init {
    layoutParams = FrameLayout.LayoutParams(width, height)
    // This only reports the problem and does not throw, so construction goes on and any effects
    // after the first are ignored.
    HELPER.validateEffects(textEffects)

    // An empty list yields null, which falls through to a single plain layer in the text color.
    val effect = textEffects.firstOrNull()
    val views = when (effect) {
      null -> listOf(createTextView(color = textColor))
      is ShadowEffect -> listOf(
        createTextView(
          easedProgress = effect.easedProgress,
          color = effect.color,
          blurRadius = effect.blurRadius,
          easedStepProgress = effect.easedStepProgress,
          monochromatize = effect.monochromatize
        ),
        createTextView(color = textColor)
      )
      is SoftShadowEffect -> {
        // The result is scaled to the 0–255 alpha range, and toInt truncates any fraction.
        val alpha = t.E0(0.45f, 0.55f, 1f - effect.easedProgress) * 255
        val colorInt = ColorUtils.setAlphaComponent(DARK_COLOR, alpha.toInt())
        val layers =
          listOf(ShadowLayer(colorInt, radius = t.E0(1.5f, 3.4f, effect.easedProgress), 0f, 1f))
        listOf(createTextView(color = textColor, shadowLayers = layers))
      }
      is EchoEffect -> listOf(
        createTextView(
          easedProgress = effect.easedProgress * 2,
          color = effect.color,
          easedStepProgress = effect.stepSize,
          monochromatize = 0.9f
        ),
        createTextView(
          easedProgress = effect.easedProgress,
          color = effect.color,
          easedStepProgress = effect.stepSize,
          monochromatize = 0.7f
        ),
        createTextView(color = textColor)
      )
      is MultiColorEffect -> effect.colors.mapIndexed { index, color ->
        // the copies are spread evenly over the full 360 degrees
        val deg = effect.easedStepProgress + (360 / effect.colors.size).times(index)
        // 360 / size is integer division, so with 3 colors the offsets added to easedStepProgress
        // are 0, 120 and 240. An empty colors list never runs this lambda, so only the plain text
        // layer remains.
        createTextView(color = color, easedProgress = effect.easedProgress, easedStepProgress = deg)
      }.plus(createTextView(color = textColor))
      is OutlineShadowEffect -> listOf(
        createTextView(
          easedProgress = effect.shadowProgress,
          color = effect.color,
          easedStepProgress = effect.offsetY
        ),
        createTextView(texture = effect.easedProgress, outlineColor = textColor, monochromatize = 1f)
      )
      is OutlineEffect -> listOf(
        createTextView(
          texture = effect.easedProgress,
          outlineColor = textColor,
          monochromatize = 1f
        )
      )
      is GlowEffect -> {
        val baseColor = HSLColor.colorToHsl(textColor)
        // Both curves give 0 at progress 0 and 1 at progress 1. At 0.5, saturation is ln(1.330)/ln
        // 2 ≈ 0.41 and lightness is ln(1.616)/ln 2 ≈ 0.69, so lightness moves ahead of saturation.
        val saturationProgress = ln(effect.easedProgress.pow(1.6f) + 1f) / ln(2f)
        val lightnessProgress = ln(effect.easedProgress.pow(0.7f) + 1f) / ln(2f)
        // The alpha argument evaluates to 255, so the glow text color is fully opaque.
        val monochromeColor = Color.HSVToColor(
          (255 * 1f).toInt(),
          floatArrayOf(
            baseColor.hue.toFloat(),
            t.E0(
              baseColor.saturation.toFloat(),
              0f,
              saturationProgress
            ),
            t.E0(
              baseColor.lightness.toFloat(),
              1f,
              lightnessProgress
            )
          )
        )
        listOf(createTextView(color = monochromeColor, shadowLayers = HELPER.createShadowLayers(effect, baseColor)))
      }
    }
    // Layers are added in list order, so the plain text layer, which comes last in every
    // multi-layer case, is drawn above its shadows and copies.
    views.forEach(::addView)
    measure(width, height)
    // The view lays itself out at the origin at full size, without waiting for a parent layout
    // pass.
    layout(0, 0, width, height)
  }

  /**
   * Arguments an effect does not pass keep neutral defaults: zero, transparent or no shadow
   * layers.
   */
  private fun createTextView(
    easedProgress: Float = 0f,
    texture: Float = 0f,
    outlineColor: Int = 0,
    color: Int = Color.TRANSPARENT,
    blurRadius: Float = 0f,
    easedStepProgress: Float = 0f,
    monochromatize: Float = 0f,
    shadowLayers: List<ShadowLayer> = emptyList()
  ) = DecoratedTextView(
      context,
      editable,
      richText,
      width,
      height,
      offsetX,
      offsetY,
      scale,
      easedProgress,
      texture,
      outlineColor,
      color,
      blurRadius,
      easedStepProgress,
      monochromatize,
      shadowLayers,
      scaleHelper
    )

  private class TextEffectHelper {

    fun validateEffects(textEffects: List<TextEffect>) {
      if (textEffects.size > 1) {
        ErrorReporter.reportException(
          IllegalStateException(
            "Unsupported number of text effects: ${textEffects.size}. " +
              "Current maximum is 1."
          )
        )
      }
    }

    // Builds one shadow layer for each SHADOW_RADII entry and pairs it with the color at the same
    // index.
    fun createShadowLayers(effect: GlowEffect, baseColor: HSLColor): List<ShadowLayer> {
      val hue = baseColor.hue
      val saturation = baseColor.saturation
      // A saturation at or below 0.1 gives an adjusted saturation of 0, so the shadow becomes
      // grey.
      val saturationAdjust =
        if (saturation <= 0.1) 0.0 else t.E0(0.2f, 1f, saturation.toFloat()).toDouble()
      val lightness = baseColor.lightness
      val lightnessAdjust = t.E0(0.1f, 1f, lightness.toFloat())
      val baseShadowColor = HSLColor(hue, saturationAdjust, lightnessAdjust.toDouble())

      // The middle layer gets the square root of the adjusted saturation plus 0.05, capped at 1.
      // For example, 0.64 becomes 0.8 + 0.05 = 0.85.
      val middleShadowHslColor =
        HSLColor(hue, min(1.0, saturationAdjust.pow(0.5) + 0.05), baseShadowColor.lightness)
      val colors = listOf(
        middleShadowHslColor.hslToColor(),
        baseShadowColor.hslToColor(),
        baseShadowColor.hslToColor()
      )

      val scale = t.E0(1f, 1.3f, effect.easedProgress)
      // This multiplies scale by a second call with the same arguments, so blur grows faster than
      // scale as progress rises.
      val blurScale = scale * t.E0(1f, 1.3f, effect.easedProgress)
      return SHADOW_RADII.mapIndexed { i, r ->
        ShadowLayer(colors[i], radius = r * blurScale)
      }
    }
  }

  companion object {
    private val HELPER = TextEffectHelper()
    private val DARK_COLOR = Color.rgb(12, 12, 12)
    /**
     * These three radii line up with the three colors in createShadowLayers. Adding a radius
     * without adding a color would index past the end of that color list.
     */
    private val SHADOW_RADII = listOf(0.4f, 2f, 6f)
  }
}
