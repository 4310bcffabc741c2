/*
 * Converts a deserialized scene description (SceneProto layers and transitions) into the
 * renderer's model types: LayerInfo trees, PropertyAnimation lists and app.scene.Transition
 * values. toLayer is the layer entry point; it dispatches on the proto subtype and recurses into
 * group children. Every layer branch reuses the same helpers: transformKeyframes turns keyframe
 * tracks into timed animation segments, with values normalized by toNormalizedValue and easings
 * chosen by toEasing; toTransformOrigin and toTimeRange fill in defaults. Unknown property keys,
 * reserved easings and reserved transitions are reported to ErrorReporter and then dropped or
 * replaced instead of thrown. The class keeps no mutable state, so its methods can be called in
 * any order.
 */
package app.export4

import app.animation.cubicIn
import app.animation.cubicInOut
import app.animation.cubicOut
import app.animation.elasticIn
import app.animation.elasticOut
import app.animation.exponentialOut
import app.animation.linear
import app.animation.quadraticIn
import app.animation.quadraticInOut
import app.animation.quadraticOut
import app.animation.quarticIn
import app.animation.quarticOut
import app.animation.sineIn
import app.animation.subduedElasticIn
import app.animation.subduedElasticOut
import app.media4.ErrorReporter
import app.scene.Transition
import app.video.model.AudioFade
import app.video.model.CurveType
import app.video.model.FloatPoint
import app.video.model.LayerTimingInfo
import app.video.model.PropertyAnimation
import app.video.model.PropertyAnimation.AnimatedProperty
import app.video.model.TrimInfo
import app.video.render.BoundingBox
import com.lorretor.crossplatform.publish.dto.SceneProto
import featureflags.FlagReader
import filters.Filter
import layers.AlphaMaskVideo
import layers.LayerInfo

internal class SceneMapper(val flags: FlagReader) {
  /**
   * For each entry of the transforms map, one PropertyAnimation is built per pair of consecutive
   * keyframes, so a track of n points yields at most n-1 segments, and a track with zero or one
   * point yields none. Example: translateX on a layer of width 200 with points (0µs, 0) and
   * (500000µs, 100) gives one segment with timeMs 0, durationMs 500, from 0.0 and to 1.0.
   */
  fun transformKeyframes(proto: SceneProto.Layer): List<PropertyAnimation> =
      proto.transforms.flatMap { (key, value) ->
        val type =
            when (key) {
              "translateX" -> AnimatedProperty.TranslateX
              "translateY" -> AnimatedProperty.TranslateY
              "opacity" -> AnimatedProperty.Opacity
              "rotate" -> AnimatedProperty.Rotate
              "scaleX" -> AnimatedProperty.ScaleX
              "scaleY" -> AnimatedProperty.ScaleY
              "innerTranslateX" -> AnimatedProperty.InnerTranslateX
              "innerTranslateY" -> AnimatedProperty.InnerTranslateY
              "blur" -> AnimatedProperty.Blur
              "scale" -> AnimatedProperty.Scale
              "innerScale" -> AnimatedProperty.InnerScale
              else -> {
                // The error is logged rather than thrown, so one unknown key only loses its own
                // track while the rest of the layer still exports. The keys "innerScaleX" and
                // "innerScaleY" are not matched here, so those properties never come out of this
                // method even though toNormalizedValue handles them.
                ErrorReporter.logException(
                    IllegalStateException("$key is not supported by unified export"))
                null
              }
            }

        // A null type is the unsupported-key case above, and it contributes nothing to the
        // flattened result.
        if (type == null) {
          emptyList()
        } else {
          // An empty track returns early from the flatMap lambda only, so the other properties of
          // the layer are still processed.
          val firstKeyframe = value.points.firstOrNull() ?: return@flatMap emptyList()

          // Microseconds become milliseconds by integer division, which truncates: 1999µs gives
          // 1ms. Two keyframes less than 1ms apart can therefore produce a zero-length segment.
          var startTimeMs = (firstKeyframe.timeUs / 1000L).toInt()
          // Values are normalized once per keyframe and reused as the start of the next segment,
          // so each keyframe is converted exactly once.
          var startValue = proto.toNormalizedValue(firstKeyframe.value, type)

          // The first segment uses the first keyframe's own easing if it has one, and otherwise
          // the easing set for the whole track.
          var previousEasing = firstKeyframe.timingFunction?.toEasing() ?: value.timingFunction.toEasing()

          // The mapNotNull lambda updates the captured start time, value and easing on every step.
          // It relies on the points being visited in list order, so the points are taken to be
          // already sorted by time.
          value.points.drop(1).mapNotNull { nextKeyframe ->
            val endTimeMs = (nextKeyframe.timeUs / 1000L).toInt()
            val endValue = proto.toNormalizedValue(nextKeyframe.value, type)

            val animation =
                if ((startValue == endValue) && (endTimeMs - startTimeMs) == 0) {
                  null
                } else {
                  PropertyAnimation(
                      property = type,
                      timeMs = startTimeMs,
                      durationMs = endTimeMs - startTimeMs,
                      from = startValue,
                      to = endValue,
                      easingFunction = previousEasing)
                }

            // The easing of a segment comes from its starting keyframe. A keyframe with no
            // timingFunction inherits the easing of the previous segment rather than the track
            // default.
            previousEasing = nextKeyframe.timingFunction?.toEasing() ?: previousEasing

            // The cursor advances even when this segment was dropped, so the next segment always
            // starts at the keyframe just visited.
            startTimeMs = endTimeMs
            startValue = endValue

            animation
          }
        }
      }

  /**
   * Maps each proto timing function to a reference to one of the app.animation easing functions;
   * all of them share the four-Double-in, Double-out signature that PropertyAnimation takes.
   */
  private fun SceneProto.TimingFunction.toEasing(): (Double, Double, Double, Double) -> Double =
      when (this) {
        SceneProto.TimingFunction.LINEAR -> ::linear
        SceneProto.TimingFunction.QUADRATIC_IN -> ::quadraticIn
        SceneProto.TimingFunction.QUADRATIC_OUT -> ::quadraticOut
        SceneProto.TimingFunction.QUADRATIC_IN_OUT -> ::quadraticInOut
        SceneProto.TimingFunction.CUBIC_IN -> ::cubicIn
        SceneProto.TimingFunction.CUBIC_OUT -> ::cubicOut
        SceneProto.TimingFunction.EXPONENTIAL_OUT -> ::exponentialOut
        SceneProto.TimingFunction.SINE_IN -> ::sineIn
        SceneProto.TimingFunction.ELASTIC_IN -> ::elasticIn
        SceneProto.TimingFunction.ELASTIC_OUT -> ::elasticOut
        SceneProto.TimingFunction.SUBDUED_ELASTIC_IN -> ::subduedElasticIn
        SceneProto.TimingFunction.QUARTIC_IN -> ::quarticIn
        SceneProto.TimingFunction.QUARTIC_OUT -> ::quarticOut
        SceneProto.TimingFunction.CUBIC_IN_OUT -> ::cubicInOut
        SceneProto.TimingFunction.SUBDUED_ELASTIC_OUT -> ::subduedElasticOut
        // Reserved enum values have no easing of their own; they are logged and fall back to
        // linear so the animation still plays.
        SceneProto.TimingFunction.RESERVED_2,
        SceneProto.TimingFunction.RESERVED_3,
        SceneProto.TimingFunction.RESERVED_4,
        SceneProto.TimingFunction.RESERVED_5,
        SceneProto.TimingFunction.RESERVED_6,
        SceneProto.TimingFunction.RESERVED_7,
        SceneProto.TimingFunction.RESERVED_8 -> {
          ErrorReporter.logException(Exception("unhandled easign function: $this"))
          ::linear
        }
      }

  /**
   * Converts a raw proto value for the given property into the unit the renderer expects, using
   * this layer's width and height. A width or height of zero gives Infinity or NaN for the
   * translation cases.
   */
  fun SceneProto.Layer.toNormalizedValue(value: Double, property: AnimatedProperty): Double {
    return when (property) {
      // Example: a value of 50 on a layer of width 200 gives 50 / 200 * 2 = 0.5.
      AnimatedProperty.TranslateX -> value / width * 2
      // Y is negated as well as scaled: a value of 50 with height 100 gives -1.0.
      AnimatedProperty.TranslateY -> -value / height * 2
      // Inner translations are negated but not doubled: a value of 50 with height 200 gives -0.25.
      AnimatedProperty.InnerTranslateY -> -value / height
      AnimatedProperty.InnerTranslateX -> -value / width
      // Inner scales are mirrored around 1: a value of 1.5 becomes 0.5, and 1 stays 1.
      AnimatedProperty.InnerScale,
      AnimatedProperty.InnerScaleX,
      AnimatedProperty.InnerScaleY -> 2 - value
      // These properties pass through unchanged.
      AnimatedProperty.Opacity,
      AnimatedProperty.Scale,
      AnimatedProperty.ScaleX,
      AnimatedProperty.ScaleY,
      AnimatedProperty.Rotate,
      AnimatedProperty.Blur -> value
    }
  }

  /**
   * Builds the AudioFade from the effect proto; the fade that is returned is constructed from
   * proto.durationUs.
   */
  fun SceneProto.Layer.toFadeAudioEffect(proto: SceneProto.FadeAudioEffectProto): AudioFade {
    val curve = when (proto.easing.type) {
    SceneProto.AudioEffectEasingProto.Type.LINEAR -> CurveType.LOGISTIC_SIGMOID
    SceneProto.AudioEffectEasingProto.Type.LOGISTIC_SIGMOID -> CurveType.LOGISTIC_SIGMOID
    SceneProto.AudioEffectEasingProto.Type.RESERVED_3,
    SceneProto.AudioEffectEasingProto.Type.RESERVED_4 -> CurveType.LOGISTIC_SIGMOID
    }

    return AudioFade(durationUs = proto.durationUs)
  }

  /**
   * Example: with no origin set, a layer of size 300×200 gets (150, 100). A set origin is
   * converted to Float as is, without any offset.
   */
  fun SceneProto.Layer.toTransformOrigin(): FloatPoint {
    // if origin not set use center of layer
    return transformOrigin?.let { FloatPoint(it.x.toFloat(), it.y.toFloat()) }
        ?: FloatPoint((width / 2f).toFloat(), (height / 2f).toFloat())
  }

  /**
   * A missing startUs defaults to 0, so the layer starts at the beginning of its parent timeline;
   * durationUs is copied unchanged.
   */
  fun SceneProto.Layer.toTimeRange(): LayerTimingInfo {
    return LayerTimingInfo(
        durationUs = durationUs,
        startUs = startUs ?: 0,
    )
  }

  /**
   * A safe cast that returns null for every timed effect that is not an alpha mask video
   * animation.
   */
  private fun SceneProto.TimedEffect.toAlphaMaskVideoAnimation():
      SceneProto.TimedEffect.AlphaMaskVideoAnimation? =
      this as? SceneProto.TimedEffect.AlphaMaskVideoAnimation
  /**
   * Keeps only the alpha mask video effects, in their original order, and renames the proto's
   * video field to maskFillVideoBlobId.
   */
  private fun List<SceneProto.TimedEffect>.convertAlphaMaskVideos(): List<AlphaMaskVideo> =
      mapNotNull { it.toAlphaMaskVideoAnimation() }
          .map {
            AlphaMaskVideo(
                maskFillVideoBlobId = it.video, durationUs = it.durationUs, startUs = it.startUs)
          }

  /**
   * Each branch passes this layer to transformKeyframes, so animation values are normalized
   * against the layer's own width and height. A null result means the layer is skipped.
   */
  fun SceneProto.Layer.toLayer(): LayerInfo? =
      when (this) {
        is SceneProto.Layer.ColorLayer -> {
          LayerInfo.ColorLayerInfo(
              top = top,
              left = left,
              width = width,
              height = height,
              rotation = rotation,
              opacity = opacity,
              propertyAnimations = transformKeyframes(this),
              transformOrigin = toTransformOrigin(),
              timeRange = toTimeRange(),
              color = color,
              alphaMaskVideos = timedEffects.convertAlphaMaskVideos(),
          )
        }
        is SceneProto.Layer.ImageLayer -> {
          // Image layers become StaticLayerInfo with a bounding box taken from imageBox and an
          // optional mask offset.
          LayerInfo.StaticLayerInfo(
              top = top,
              left = left,
              width = width,
              height = height,
              rotation = rotation,
              opacity = opacity,
              propertyAnimations = transformKeyframes(this),
              transformOrigin = toTransformOrigin(),
              timeRange = toTimeRange(),
              translate = offset.toSceneOffset(),
              imageBoundingBox =
                  BoundingBox(
                        left = imageBox.left,
                        top = imageBox.top,
                        width = imageBox.width,
                        height = imageBox.height,
                        rotation = imageBox.rotation),
              maskShapeOffset = maskOffset?.toSceneOffset(),
              alphaMaskVideos = timedEffects.convertAlphaMaskVideos(),
              )
        }
        is SceneProto.Layer.LayerGroup -> {
          // Children are mapped recursively, and nulls are removed, so an unsupported child (such
          // as a chart) disappears from the group without affecting its siblings.
          LayerInfo.GroupLayerInfo(
              top = top,
              left = left,
              width = width,
              height = height,
              rotation = rotation,
              opacity = opacity,
              propertyAnimations = transformKeyframes(this),
              transformOrigin = toTransformOrigin(),
              timeRange = toTimeRange(),
              children = layers.mapNotNull { it.toLayer() },
              maskShapeOffset = maskOffset?.toSceneOffset(),
              alphaMaskVideos = timedEffects.convertAlphaMaskVideos(),
          )
        }
        is SceneProto.Layer.VideoLayer -> {
          // The video branch is the only one that carries filter, trim, volume, recoloring and
          // playback rate.
          LayerInfo.VideoLayerInfo(
              top = top,
              left = left,
              width = width,
              height = height,
              rotation = rotation,
              opacity = opacity,
              propertyAnimations = transformKeyframes(this),
              transformOrigin = toTransformOrigin(),
              timeRange = toTimeRange(),
              flipX = flipX,
              flipY = flipY,
              id = id,
              imageBoundingBox =
                  BoundingBox(
                        left = imageBox.left,
                        top = imageBox.top,
                        width = imageBox.width,
                        height = imageBox.height,
                        rotation = imageBox.rotation),
              maskShapeOffset = maskOffset?.toSceneOffset(),
              filter =  filter?.let {
              // Each filter field is converted with toInt before it is rescaled. A layer with no
              // filter maps to Filter.NONE.
              val filterParams = FilterParams(
                  brightness = it.brightness.toInt(),
                  contrast = it.contrast.toInt(),
                  saturation = it.saturation.toInt(),
                  tint = it.tint.toInt(),
                  tintAmount = it.tintAmount.toInt(),
                  xpro = it.xpro.toInt(),
                  vignette = it.vignette.toInt(),
                  blur = it.blur.toInt(),
                  highlights = it.highlights.toInt(),
                  warmth = it.warmth.toInt(),
                  vibrance = it.vibrance.toInt(),
                  shadows = it.shadows.toInt(),
                  fade = it.fade.toInt(),
                  clarity = it.clarity.toInt(),
              )

              // A single signed blur slider drives two outputs. Example: -30 gives blur 0 and
              // anisotropicBlur 30, while 150 gives blur 100 and anisotropicBlur 0.
              val blurValue = filterParams.blur
              val positivePart = blurValue.coerceIn(0, 100) // [0..100]
              val negativePart = (-blurValue).coerceIn(0, 100) // negative portion mapped to [0..100]

              val blur = positivePart
              val anisotropicBlur = negativePart

              // Each parameter goes through either toBipolarScale or toUnitScale. blur and
              // anisotropicBlur are scaled from the clamped parts rather than from
              // filterParams.blur.
              Filter(
                  brightness = filterParams.brightness.toBipolarScale(),
                  contrast = filterParams.contrast.toBipolarScale(),
                  saturation = filterParams.saturation.toBipolarScale(),
                  tint = filterParams.tint.toBipolarScale(),
                  tintAmount = filterParams.tintAmount.toUnitScale(),
                  blur = blur.toUnitScale(),
                  anisotropicBlur = anisotropicBlur.toUnitScale(),
                  xpro = filterParams.xpro.toBipolarScale(),
                  vignette = filterParams.vignette.toUnitScale(),
                  highlights = filterParams.highlights.toBipolarScale(),
                  warmth = filterParams.warmth.toBipolarScale(),
                  vibrance = filterParams.vibrance.toUnitScale(),
                  shadows = filterParams.shadows.toBipolarScale(),
                  fade = filterParams.fade.toUnitScale(),
                  clarity = filterParams.clarity.toUnitScale(),
              )
              } ?: Filter.NONE,
              trimInfo =  trim?.let {
              // A missing trim gives a null trimInfo; when a trim is present, its start and end
              // are copied without any checks.
              TrimInfo(
                  startUs = it.startUs,
                  endUs = it.endUs,
              )
              },
              volume = volume,
              recoloring = recoloring,
              playbackRate = playbackRate,
              alphaMaskVideos = timedEffects.convertAlphaMaskVideos(),
          )
        }
        is SceneProto.Layer.StaticLayer -> {
          // Static layers share StaticLayerInfo with image layers, but they have no image bounding
          // box and no mask offset.
          LayerInfo.StaticLayerInfo(
              top = top,
              left = left,
              width = width,
              height = height,
              rotation = rotation,
              opacity = opacity,
              propertyAnimations = transformKeyframes(this),
              transformOrigin = toTransformOrigin(),
              timeRange = toTimeRange(),
              translate = offset.toSceneOffset(),
              imageBoundingBox = null,
              maskShapeOffset = null,
              alphaMaskVideos = timedEffects.convertAlphaMaskVideos(),
              )
        }
        is SceneProto.Layer.ChartLayer -> {
          // Chart layers are not exported. The null is dropped by callers that use mapNotNull, as
          // the group branch does.
          null
        }
      }

  /**
   * Maps each proto transition kind to its app.scene.Transition counterpart, copying durationUs
   * unchanged. A null result means the transition is not supported and must be handled by the
   * caller.
   */
  fun toTransition(transition: SceneProto.Transition): app.scene.Transition? {
    return when (transition) {
      is SceneProto.Transition.FlowTransition -> {
        app.scene.Transition.Flow(durationUs = transition.durationUs)
      }
      is SceneProto.Transition.SlideTransition -> {
        // Slide directions map to BlurDirection values one to one.
        app.scene.Transition.Slide(
            direction =
                when (transition.direction) {
                  SceneProto.Transition.SlideTransition.SlideTransitionDirection.UP ->
                      app.scene.Transition.BlurDirection.UP
                  SceneProto.Transition.SlideTransition.SlideTransitionDirection.DOWN ->
                      app.scene.Transition.BlurDirection.DOWN
                  SceneProto.Transition.SlideTransition.SlideTransitionDirection.LEFT ->
                      app.scene.Transition.BlurDirection.LEFT
                  SceneProto.Transition.SlideTransition.SlideTransitionDirection.RIGHT ->
                      app.scene.Transition.BlurDirection.RIGHT
                },
            durationUs = transition.durationUs)
      }

      is SceneProto.Transition.ChopTransition -> {
        // Origin and direction are mapped one to one, and the duration is passed by position as
        // the third argument.
        app.scene.Transition.Chop(
            origin =
                when (transition.origin) {
                  SceneProto.Transition.ChopTransition.ChopTransitionOrigin.BOTTOM_LEFT ->
                      Transition.ChopOrigin.BOTTOM_LEFT
                  SceneProto.Transition.ChopTransition.ChopTransitionOrigin.BOTTOM_RIGHT ->
                      Transition.ChopOrigin.BOTTOM_RIGHT
                  SceneProto.Transition.ChopTransition.ChopTransitionOrigin.TOP_LEFT ->
                      Transition.ChopOrigin.TOP_LEFT
                  SceneProto.Transition.ChopTransition.ChopTransitionOrigin.TOP_RIGHT ->
                      Transition.ChopOrigin.TOP_RIGHT
                },
            direction =
                when (transition.direction) {
                  SceneProto.Transition.ChopTransition.ChopTransitionDirection.CLOCKWISE ->
                      Transition.ChopDirection.CLOCKWISE
                  SceneProto.Transition.ChopTransition.ChopTransitionDirection.ANTICLOCKWISE ->
                      Transition.ChopDirection.ANTICLOCKWISE
                },
            transition.durationUs)
      }

      is SceneProto.Transition.WipeCircleTransition -> {
        // Inward and outward map directly, with the duration passed by position.
        app.scene.Transition.WipeCircle(
            direction =
                when (transition.direction) {
                  SceneProto.Transition.WipeCircleTransition.WipeCircleTransitionDirection
                      .INWARDS ->
                      app.scene.Transition.CircleDirection.INWARDS
                  SceneProto.Transition.WipeCircleTransition.WipeCircleTransitionDirection
                      .OUTWARDS ->
                      app.scene.Transition.CircleDirection.OUTWARDS
                },
            transition.durationUs)
      }

      is SceneProto.Transition.WipeLineTransition -> {
        // Wipe-line directions map to BlurDirection values one to one, the same as slide.
        app.scene.Transition.WipeLine(
            direction =
                when (transition.direction) {
                  SceneProto.Transition.WipeLineTransition.WipeLineTransitionDirection.DOWN ->
                      app.scene.Transition.BlurDirection.DOWN
                  SceneProto.Transition.WipeLineTransition.WipeLineTransitionDirection.LEFT ->
                      app.scene.Transition.BlurDirection.LEFT
                  SceneProto.Transition.WipeLineTransition.WipeLineTransitionDirection.RIGHT ->
                      app.scene.Transition.BlurDirection.RIGHT
                  SceneProto.Transition.WipeLineTransition.WipeLineTransitionDirection.UP ->
                      app.scene.Transition.BlurDirection.UP
                },
            durationUs = transition.durationUs)
      }

      is SceneProto.Transition.CrossDissolveTransition -> {
        app.scene.Transition.CrossDissolve(durationUs = transition.durationUs)
      }

      is SceneProto.Transition.StackTransition -> {
        // Stack directions also use BlurDirection, with the same one-to-one mapping.
        app.scene.Transition.Stack(
            direction =
                when (transition.direction) {
                  SceneProto.Transition.StackTransition.StackTransitionDirection.DOWN ->
                      app.scene.Transition.BlurDirection.DOWN

                  SceneProto.Transition.StackTransition.StackTransitionDirection.LEFT ->
                      app.scene.Transition.BlurDirection.LEFT

                  SceneProto.Transition.StackTransition.StackTransitionDirection.RIGHT ->
                      app.scene.Transition.BlurDirection.RIGHT

                  SceneProto.Transition.StackTransition.StackTransitionDirection.UP ->
                      app.scene.Transition.BlurDirection.UP
                },
            durationUs = transition.durationUs)
      }

      is SceneProto.Transition.ColorWipeTransition -> {
        app.scene.Transition.ColorWipe(durationUs = transition.durationUs)
      }

      is SceneProto.Transition.Reserved35Transition,
      is SceneProto.Transition.Reserved36Transition,
      is SceneProto.Transition.Reserved37Transition,
      is SceneProto.Transition.Reserved38Transition,
      is SceneProto.Transition.Reserved39Transition,
      is SceneProto.Transition.Reserved40Transition,
      is SceneProto.Transition.Reserved41Transition,
      is SceneProto.Transition.Reserved42Transition,
      is SceneProto.Transition.Reserved43Transition,
      is SceneProto.Transition.Reserved44Transition,
      is SceneProto.Transition.Reserved45Transition,
      is SceneProto.Transition.Reserved46Transition -> {
        // Reserved transition kinds are logged, not thrown, so the scene can still export without
        // a transition.
        ErrorReporter.logException(IllegalStateException("Unsupported transition: $transition"))
        null
      }
    }
  }
}
