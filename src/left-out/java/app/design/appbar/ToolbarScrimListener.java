/*
 * On each frame of an animation with Float values, copies the progress into the target
 * ScrimDrawable. When the app bar's r drawable is also a ScrimDrawable, it copies the progress
 * there too, so both move in step.
 */
package app.design.appbar;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

import com.google.android.material.appbar.AppBarLayout;

import dn.ScrimDrawable;

public final class ToolbarScrimListener implements ValueAnimator.AnimatorUpdateListener {
  public final AppBarLayout appBar;
  public final ScrimDrawable target;

    public ToolbarScrimListener( AppBarLayout appBar, ScrimDrawable target) {
    this.appBar = appBar;
    this.target = target;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animator) {
      int appBarC=AppBarLayout.u;
    AppBarLayout appBarLayout = appBar;
    appBarLayout.getClass();
    // An animated value that is not a Float throws ClassCastException here.
    float floatValue = (Float) animator.getAnimatedValue();
    ScrimDrawable drawable = target;
    drawable.setProgress(floatValue);
    Drawable drawable2 = appBarLayout.r;
    if (drawable2 instanceof ScrimDrawable) {
      ((ScrimDrawable) drawable2).setProgress(floatValue);
    }
  }
}
