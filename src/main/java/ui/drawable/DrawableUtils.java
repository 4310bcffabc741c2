/*
 * Static helpers for drawables. They add the checked state to a state array, layer one drawable
 * centered over another at a bounded size, tint a mutated drawable, and read a color state list
 * from plain color drawables. Two nested holders set an Outline's path.
 */
package ui.drawable;

import android.content.res.ColorStateList;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ColorStateListDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.Gravity;

import androidx.annotation.NonNull;

import java.util.Arrays;

/**
 * Simple utility methods for dealing with drawables.
 */
public final class DrawableUtils {

  /**
   * Scans only up to the first checked or zero entry, and never writes to the input array. For
   * example, {a, 0, 0} becomes a new array {a, checked, 0}. {a, b} becomes {a, b, checked}. An
   * array that already holds checked before any zero is returned as is.
   */
  @NonNull
  public static int[] withCheckedState(@NonNull int[] drawableState) {
    // Reuse an existing checked state, or put it into the first empty slot.
    boolean hasCheckedState = false;
    for (int i = 0; i < drawableState.length; i++) {
      int state = drawableState[i];
      if (state == android.R.attr.state_checked) {
        hasCheckedState = true;
        break;
      }
      if (state == 0) {
        // The array is cloned before writing so the caller's array stays unchanged.
        drawableState = drawableState.clone();
        drawableState[i] = android.R.attr.state_checked;
        hasCheckedState = true;
        break;
      }
    }
    if (!hasCheckedState) {
      // No checked state and no empty slot: append the checked state.
      drawableState =
          Arrays.copyOf(drawableState, drawableState.length + 1);
      drawableState[drawableState.length - 1] = android.R.attr.state_checked;
    }
    return drawableState;
  }

  /**
   * Returns front alone when back is null, and back alone when front is null. Otherwise it returns
   * a new two-layer drawable with front resized over back.
   */
  public static Drawable layerWithSize(
      Drawable back, Drawable front, int width, int height) {
    if (back == null) {
      return front;
    }
    if (front == null) {
      return back;
    }

    // A value of -1 means use the intrinsic size: front's first, then back's if front also reports
    // -1.
    if (width == -1) {
      width = front.getIntrinsicWidth();
      if (width == -1) {
        width = back.getIntrinsicWidth();
      }
    }
    if (height == -1) {
      height = front.getIntrinsicHeight();
      if (height == -1) {
        height = back.getIntrinsicHeight();
      }
    }

    // When the wanted size exceeds back's intrinsic size, it is shrunk to fit inside back while
    // keeping the wanted aspect ratio. For example, back 100x50 with wanted 200x200 gives
    // wantRatio 1 below drawableRatio 2, so height becomes 50 and width 50.
    if (width > back.getIntrinsicWidth() || height > back.getIntrinsicHeight()) {
      float wantRatio = (float) width / height;
      float drawableRatio = (float) back.getIntrinsicWidth() / back.getIntrinsicHeight();
      // When the wanted shape is at least as wide as back, width is capped to back's width and
      // height follows. For example, wanted 300x100 on a 100x100 back gives 100x33.
      if (wantRatio >= drawableRatio) {
        width = back.getIntrinsicWidth();
        height = (int) (width / wantRatio);
      } else {
        height = back.getIntrinsicHeight();
        width = (int) (height * wantRatio);
      }
    }
    LayerDrawable outLayer = new LayerDrawable(new Drawable[]{back, front});
    // Draw front in the center of back.
    outLayer.setLayerSize(1, width, height);
    outLayer.setLayerGravity(1, Gravity.CENTER);
    return outLayer;
  }

  /**
   * Mutates before tinting so the tint does not spread to other drawables sharing the same
   * constant state. With a null tint the drawable is returned untouched and tintMode is ignored. A
   * null tintMode leaves the current mode in place.
   */
  public static Drawable tintDrawable(
      Drawable d, ColorStateList tint, PorterDuff.Mode tintMode) {
    if (d == null) {
      return null;
    }
    if (tint != null) {
      d = d.mutate();
      d.setTintList(tint);
      if (tintMode != null) {
        d.setTintMode(tintMode);
      }
    }
    return d;
  }

  /**
   * Returns a one-color list for a ColorDrawable, and the drawable's own list for a
   * ColorStateListDrawable on API 29 and above. It returns null for anything else, including null
   * input.
   */
  public static ColorStateList colorStateOf(Drawable d) {
    if (d instanceof ColorDrawable) {
      return ColorStateList.valueOf(((ColorDrawable) d).getColor());
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        && d instanceof ColorStateListDrawable) {
      return ((ColorStateListDrawable) d).getColorStateList();
    }
    return null;
  }

  public static final class OutlinePathApi16 {
    public static void setOutlinePath(@NonNull Outline outline, @NonNull Path path) {
      outline.setPath(path);
    }
  }

  public static final class OutlineConvexPathApi22 {
    public static void setOutlineConvexPath(@NonNull Outline outline, @NonNull Path path) {
      outline.setConvexPath(path);
    }
  }
}
