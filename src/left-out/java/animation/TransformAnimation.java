/*
 * Turns a parsed transform into one keyframe animation for each property the transform has, and
 * combines their current values into a single Android Matrix. addAnimations passes all nine
 * animation fields to a layer, and setListeners hooks one listener onto each animation that
 * exists. getMatrix composes the anchor point, scale, skew, rotation and position.
 * getMatrixAtProgress instead blends position, scale and rotation from identity by a fraction.
 * Both reset and return the same matrix field, so a caller that keeps a result must copy it before
 * the next call to either.
 */
package animation;

import android.graphics.Matrix;
import android.graphics.PointF;

import animatable.AnimatableTransform;
import layer.BaseLayer;
import value.ScaleXY;

/**
 * Convenience object that parses and interpolates a Transform animation.
 */
public final class TransformAnimation {
  public final Matrix matrix = new Matrix();

  public final AnchorPointAnimation anchorPoint;
  public final BaseKeyframeAnimation<?, PointF> position;
  public final ScaleAnimation scale;
  public final FloatKeyframeAnimation rotation;
  public final FloatKeyframeAnimation skew;
  /**
   * When true, getMatrix ignores the rotation animation and turns the layer along the direction
   * the position animation is moving.
   */
  public final boolean autoOrient;
  public final FloatKeyframeAnimation skewAngle;
  /**
   * Not final and assigned only when the transform has an opacity, so it stays null otherwise.
   */
  public IntegerKeyframeAnimation opacity;
  public final FloatKeyframeAnimation startOpacity;
  public final FloatKeyframeAnimation endOpacity;

  // Reused for the skew calculation in getMatrix; only allocated when a skew is present.
  public final Matrix skewMatrixX;
  public final Matrix skewMatrixY;
  public final Matrix skewMatrixZ;
  public final float[] matrixValues;

  /**
   * Each property that is null in the transform gives a null animation. The anchor point and scale
   * results are cast to their specific types, so createAnimation returning any other type throws
   * ClassCastException.
   */
  public TransformAnimation(AnimatableTransform transform) {
    anchorPoint = transform.anchorPoint == null ? null : (AnchorPointAnimation) transform.anchorPoint.createAnimation();
    position = transform.position == null ? null : transform.position.createAnimation();
    scale = transform.scale == null ? null : (ScaleAnimation) transform.scale.createAnimation();
    rotation = transform.rotation == null ? null : transform.rotation.createAnimation();
    skew = transform.skew == null ? null : transform.skew.createAnimation();
    if (skew != null) {
      skewMatrixX = new Matrix();
      skewMatrixY = new Matrix();
      skewMatrixZ = new Matrix();
      matrixValues = new float[9];
    } else {
      skewMatrixX = null;
      skewMatrixY = null;
      skewMatrixZ = null;
      matrixValues = null;
    }
    skewAngle = transform.skewAngle == null ? null : transform.skewAngle.createAnimation();

    if (transform.opacity != null) {
      opacity = (IntegerKeyframeAnimation) transform.opacity.createAnimation();
    }
    if (transform.startOpacity != null) {
      startOpacity = transform.startOpacity.createAnimation();
    } else {
      startOpacity = null;
    }
    if (transform.endOpacity != null) {
      endOpacity = transform.endOpacity.createAnimation();
    } else {
      endOpacity = null;
    }

    this.autoOrient = transform.autoOrient;
  }

  public final void addAnimations(BaseLayer layer) {
    layer.addAnimation(opacity);
    layer.addAnimation(startOpacity);
    layer.addAnimation(endOpacity);
    layer.addAnimation(anchorPoint);
    layer.addAnimation(position);
    layer.addAnimation(scale);
    layer.addAnimation(rotation);
    layer.addAnimation(skew);
    layer.addAnimation(skewAngle);
  }

  public final void setListeners(BaseKeyframeAnimation.AnimationListener listener) {
    if (opacity != null) {
      opacity.addUpdateListener(listener);
    }
    if (startOpacity != null) {
      startOpacity.addUpdateListener(listener);
    }
    if (endOpacity != null) {
      endOpacity.addUpdateListener(listener);
    }
    if (anchorPoint != null) {
      anchorPoint.addUpdateListener(listener);
    }
    if (position != null) {
      position.addUpdateListener(listener);
    }
    if (scale != null) {
      scale.addUpdateListener(listener);
    }
    if (rotation != null) {
      rotation.addUpdateListener(listener);
    }
    if (skew != null) {
      skew.addUpdateListener(listener);
    }
    if (skewAngle != null) {
      skewAngle.addUpdateListener(listener);
    }
  }

  /**
   * matrixValues exists only when a skew animation does, so this works only from the skew branch
   * of getMatrix.
   */
  public final void clearMatrixValues() {
    for (int i = 0; i < 9; i++) {
      matrixValues[i] = 0;
    }
  }

  /**
   * Each step pre-concatenates, so points go through the steps in reverse code order: minus the
   * anchor, then scale, skew, rotation, and finally plus the position. With anchor (10, 10), scale
   * 2 and position (50, 0), the point (11, 10) becomes (1, 0), then (2, 0), then (52, 0). Zero
   * translations and a 1-by-1 scale are identity steps, so they are skipped.
   */
  public final Matrix getMatrix() {
    matrix.reset();
    BaseKeyframeAnimation<?, PointF> position = this.position;
    if (position != null) {
      PointF positionValue = position.getValue();
      if (positionValue != null) {
        float px = positionValue.x;
        float py = positionValue.y;
        if (px != 0 || py != 0) {
          matrix.preTranslate(px, py);
        }
      }
    }

    if (autoOrient) {
      // Without a position animation, auto-orient applies no rotation at all, even when a rotation
      // animation exists.
      if (position != null) {
        float progress = position.progress;
        PointF pointValue = position.getValue();
        float px = pointValue.x;
        float py = pointValue.y;
        // Samples the path 0.0001 progress ahead and takes the heading of the difference: moving
        // from (0, 0) to (1, 1) gives atan2(1, 1), which is 45 degrees.
        position.setProgress(progress + 0.0001f);
        PointF endPointValue = position.getValue();
        // Reset to state before this method call.
        position.setProgress(progress);
        float dx = endPointValue.x - px;
        float dy = endPointValue.y - py;
        float rotationDegrees = (float) Math.toDegrees(Math.atan2(dy, dx));
        matrix.preRotate(rotationDegrees);
      }
    } else if (rotation != null) {
      float rotationValue = rotation.getFloatValue();

      if (rotationValue != 0f) {
        matrix.preRotate(rotationValue);
      }
    }

    if (skew != null) {
      // The angle used is 90 minus skewAngle; with no skewAngle, cos 0 and sin 1 are used, the
      // same as a skewAngle of 0.
      float cosAngle = skewAngle == null ? 0f : (float) Math.cos(Math.toRadians(-skewAngle.getFloatValue() + 90f));
      float sinAngle = skewAngle == null ? 1f : (float) Math.sin(Math.toRadians(-skewAngle.getFloatValue() + 90f));
      // Skew is in degrees: a skew of 45 gives a tangent of 1.
      float tangent = (float) Math.tan(Math.toRadians(skew.getFloatValue()));

      clearMatrixValues();
      // Values are row-major for Matrix.setValues. skewMatrixX and skewMatrixZ are opposite
      // rotations, and skewMatrixY adds tangent times x to y, so the shear runs along the rotated
      // axis.
      matrixValues[0] = cosAngle;
      matrixValues[1] = sinAngle;
      matrixValues[3] = -sinAngle;
      matrixValues[4] = cosAngle;
      matrixValues[8] = 1;
      skewMatrixX.setValues(matrixValues);

      clearMatrixValues();
      matrixValues[0] = 1;
      matrixValues[3] = tangent;
      matrixValues[4] = 1;
      matrixValues[8] = 1;
      skewMatrixY.setValues(matrixValues);

      clearMatrixValues();
      matrixValues[0] = cosAngle;
      matrixValues[1] = -sinAngle;
      matrixValues[3] = sinAngle;
      matrixValues[4] = cosAngle;
      matrixValues[8] = 1;
      skewMatrixZ.setValues(matrixValues);

      // Forms Z times Y times X and then pre-concatenates it, so points are rotated, sheared and
      // rotated back before the rotation and position steps.
      skewMatrixY.preConcat(skewMatrixX);
      skewMatrixZ.preConcat(skewMatrixY);
      matrix.preConcat(skewMatrixZ);
    }

    if (scale != null) {
      ScaleXY scaleValue = (ScaleXY) scale.getValue();
      if (scaleValue != null) {
        float sx = scaleValue.scaleX;
        float sy = scaleValue.scaleY;
        if (sx != 1 || sy != 1) {
          matrix.preScale(sx, sy);
        }
      }
    }

    AnchorPointAnimation anchorPoint = this.anchorPoint;
    if (anchorPoint != null) {
      PointF anchorPointValue = (PointF) anchorPoint.getValue();
      if (anchorPointValue != null) {
        float px = anchorPointValue.x;
        float py = anchorPointValue.y;
        if (px != 0 || py != 0) {
          matrix.preTranslate(-px, -py);
        }
      }
    }
    return matrix;
  }

  /**
   * Blends from identity using the animations' current values, not values sampled at progress.
   * Position is multiplied by progress and scale is raised to it, so a scale of 4 gives 2 at
   * progress 0.5 and 1 at progress 0. Rotation is multiplied by progress and pivots on the anchor
   * point, or on the origin when there is none. Points are rotated, then scaled, then translated;
   * skew and auto-orient are not applied.
   */
  public final Matrix getMatrixAtProgress(float progress) {
    PointF position = this.position == null ? null : this.position.getValue();
    ScaleXY scale = this.scale == null ? null : (ScaleXY) this.scale.getValue();
    matrix.reset();
    if (position != null) {
      matrix.preTranslate(position.x * progress, position.y * progress);
    }
    if (scale != null) {
      double sx = scale.scaleX;
      double sy = scale.scaleY;
      matrix.preScale(
          (float) Math.pow(sx, progress), (float) Math.pow(sy, progress));
    }
    if (rotation != null) {
      float r = (Float) rotation.getValue();
      PointF anchorPoint = this.anchorPoint == null ? null : (PointF) this.anchorPoint.getValue();
      matrix.preRotate(r * progress,
          anchorPoint == null ? 0 : anchorPoint.x, anchorPoint == null ? 0 : anchorPoint.y);
    }

    return matrix;
  }
}
