/*
 * Sizes and places a scrolling content view below the AppBarLayout that a subclass finds among the
 * child's dependencies. m measures a MATCH_PARENT or WRAP_CONTENT child to the available height,
 * adjusted by the app bar's height. layoutChild places the child under the app bar's bottom,
 * shifts it up by an overlap amount and records the gap in offset. With no app bar, m returns
 * false and layoutChild falls back to parent.q.
 */
package app.design.appbar;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.search.SearchBar;

import java.util.ArrayList;

import es.MathUtils;
import s0.v0;

public abstract class ScrollingAppBarBehavior extends OffsetBehavior<View> {
  /**
   * Scratch rectangles reused on every layoutChild call: the area below the app bar, and the
   * result of placing the child in it by gravity.
   */
  public final Rect childRect = new Rect();
  public final Rect outRect = new Rect();
  /**
   * Gap between the app bar's bottom and the child's top after the last layout; 0 when no app bar
   * was found.
   */
  public int offset = 0;

  /**
   * Largest upward shift layoutChild may apply; 0 turns the shift off.
   */
  public int dependencyId;

    public ScrollingAppBarBehavior() {}

    public ScrollingAppBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract AppBarLayout findFirstDependency(ArrayList views);

    /**
     * Fraction of dependencyId used as overlap; the default 1.0 uses all of it, and layoutChild
     * clamps the product to [0, dependencyId].
     */
    public float getOverlapRatio(View child) {
    return 1.0f;
  }

  /**
   * Height that m adds to the available space; by default the app bar's measured height.
   */
  public int getChildMeasuredHeight(@NonNull View dependency) {
    return dependency.getMeasuredHeight();
  }

  @Override
  public final boolean m(
      @NonNull CoordinatorLayout parent,
      @NonNull View child,
      int parentWidthMeasureSpec,
      int widthUsed,
      int parentHeightMeasureSpec) {
    ViewGroup.LayoutParams lp = child.getLayoutParams();
    int childLpHeight = lp.height;
    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; a child with a fixed height makes m return
    // false.
    if (childLpHeight == -1 || childLpHeight == -2) {
      AppBarLayout dependency = findFirstDependency(parent.d(child));
      if (dependency != null) {
        int availableHeight =
            View.MeasureSpec.getSize(parentHeightMeasureSpec);
        // A size of 0 falls back to the parent's current height. Otherwise, when the app bar fits
        // system windows and insets exist, the inset values from d() and a() are added.
        if (availableHeight > 0) {
          if (dependency.getFitsSystemWindows()) {
              v0 parentWindowInsets = parent.getLastWindowInsets();
            if (parentWindowInsets != null) {
              availableHeight +=
                  parentWindowInsets.d()
                      + parentWindowInsets.a();
            }
          }
        } else {
          availableHeight = parent.getHeight();
        }

        // Example: available 1000 and a 200 px app bar give 1200. A
        // SearchBar.ScrollingViewBehavior keeps 1200 and is drawn 200 px higher; any other
        // subclass gets 1000 and no translation.
        int mHeight = getChildMeasuredHeight(dependency) + availableHeight;
        int mHeight2 = dependency.getMeasuredHeight();

        if (this instanceof SearchBar.ScrollingViewBehavior) {
          child.setTranslationY(-mHeight2);
        } else {
          child.setTranslationY(0);
          mHeight -= mHeight2;
        }

        // MATCH_PARENT measures to exactly this height, WRAP_CONTENT to at most this height.
        int heightMeasureSpec =
            View.MeasureSpec.makeMeasureSpec(
                mHeight,
                childLpHeight == -1
                    ? View.MeasureSpec.EXACTLY
                    : View.MeasureSpec.AT_MOST);
        parent.r(
            child,
            parentWidthMeasureSpec,
            widthUsed,
            heightMeasureSpec);
        return true;
      }
    }
    return false;
  }

  @Override
  public final void layoutChild(
      @NonNull CoordinatorLayout parent, @NonNull View child, int layoutDirection) {
    AppBarLayout dependency = findFirstDependency(parent.d(child));

    if (dependency != null) {
        CoordinatorLayout.f_2 lp =
            (CoordinatorLayout.f_2) child.getLayoutParams();
      int left = parent.getPaddingLeft() + lp.leftMargin;
      int top = dependency.getBottom() + lp.topMargin;
      int right = parent.getWidth() - parent.getPaddingRight() - lp.rightMargin;
      // The area is the parent's height moved down to start at the app bar's bottom, so its bottom
      // edge lies that far below the parent's inner bottom edge.
      int bottom =
          parent.getHeight()
              + dependency.getBottom()
              - parent.getPaddingBottom()
              - lp.bottomMargin;

      Rect mAppBarChildRect = childRect;
      mAppBarChildRect.set(left, top, right, bottom);

      v0 parentInsets = parent.getLastWindowInsets();
      // Only when the parent fits system windows and the child does not, the side bounds are
      // narrowed by the inset values b() and c().
      if (parentInsets != null
          && parent.getFitsSystemWindows()
          && !child.getFitsSystemWindows()) {
        mAppBarChildRect.left += parentInsets.b();
        mAppBarChildRect.right -= parentInsets.c();
      }

      Rect mTmpRect = outRect;
      // Gravity 0 is read as START | TOP. Gravity.apply then places the measured child inside the
      // area and resolves START using layoutDirection.
      int gravity = lp.c == 0 ? Gravity.START | Gravity.TOP : lp.c;
      Gravity.apply(
              gravity,
              child.getMeasuredWidth(),
              child.getMeasuredHeight(),
              mAppBarChildRect,
              mTmpRect,
              layoutDirection);

      int pos;
      // Example: dependencyId 48 with ratio 0.5 moves the child up by 24; a negative product
      // becomes 0, and one above 48 becomes 48.
      if (dependencyId != 0) {
        pos = (int) (getOverlapRatio(dependency) * dependencyId);
        pos = MathUtils.clamp(pos, 0, dependencyId);
      } else {
        pos = 0;
      }

      child.layout(
          mTmpRect.left,
          mTmpRect.top - pos,
          mTmpRect.right,
          mTmpRect.bottom - pos);

      // Taken before the overlap shift: with the bar's bottom at 200 and topMargin 8, this is 8
      // whatever pos is.
      offset = mTmpRect.top - dependency.getBottom();
    } else {
      parent.q(child, layoutDirection);
      offset = 0;
    }
  }
}
