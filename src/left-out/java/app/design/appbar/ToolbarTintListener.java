/*
 * Recolors the target ScrimDrawable on each animation frame from a Float progress. The color comes
 * from ColorEvaluator.evaluate, given the progress, the app bar's q color and the default color of
 * tint. The same color tints the app bar's r drawable, but only when that drawable exists and the
 * app bar's s value equals defaultColor.
 */
package app.design.appbar;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import com.google.android.material.appbar.AppBarLayout;

import dn.ScrimDrawable;
import um.ColorEvaluator;

public final class ToolbarTintListener implements ValueAnimator.AnimatorUpdateListener {
  public final AppBarLayout appBar;
  public final ColorStateList tint;
  public final ScrimDrawable target;
  public final Integer defaultColor;

  public ToolbarTintListener(
      AppBarLayout appBar,
      ColorStateList tint,
      ScrimDrawable target,
      Integer defaultColor) {
    this.appBar = appBar;
    this.tint = tint;
    this.target = target;
    this.defaultColor = defaultColor;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animator) {
      int appBarC=AppBarLayout.u;
    AppBarLayout appBarLayout = appBar;
    appBarLayout.getClass();
    float liftProgress = (Float) animator.getAnimatedValue();
    int liftColorForProgress =
        ColorEvaluator.evaluate(
                liftProgress, appBarLayout.q, tint.getDefaultColor());
    ColorStateList valueOf = ColorStateList.valueOf(liftColorForProgress);
    target.setFillColor(valueOf);
    Drawable drawable2 = appBarLayout.r;
    if (drawable2 != null) {
      Integer num = appBarLayout.s;
      // Integer.equals compares values, and a null s never matches, so no tint is applied in that
      // case.
      if (num != null && num.equals(defaultColor)) {
        appBarLayout.r.setTint(liftColorForProgress);
      }
    }
  }
}
