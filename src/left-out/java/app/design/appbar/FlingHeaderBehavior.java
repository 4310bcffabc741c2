/*
 * Moves a header view up and down in a CoordinatorLayout by drags and flings, and stores the
 * displacement in the inherited offset helper. On ACTION_DOWN, k decides whether a drag may start.
 * On ACTION_MOVE it returns true once the finger passes the touch slop. v turns each move into a
 * clamped offset change. On ACTION_UP it starts an OverScroller fling, and FlingRunnable feeds
 * each fling frame back through setHeaderOffset. Both methods share the drag flag, pointer id,
 * last Y and velocity tracker, and v clears these on ACTION_UP or ACTION_CANCEL.
 */
package app.design.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import es.MathUtils;

public abstract class FlingHeaderBehavior<V extends View> extends OffsetBehavior<V> {
  /**
   * Frame callback of the current fling, or null; v removes it from the child before starting a
   * new fling, so only the latest fling keeps posting frames.
   */
  public FlingRunnable flingRunnable;
  public OverScroller scroller;
  public boolean dragging;
  /**
   * Pointer whose Y drives the drag; -1 means there is none, and then a move seen by k returns
   * false.
   */
  public int activePointerId = -1;
  public int lastTouchY;
  /**
   * Stays negative until the first call to k, which loads the scaled slop from ViewConfiguration
   * once.
   */
  public int touchSlop = -1;
  /**
   * Obtained on an ACTION_DOWN that starts a drag, and recycled and set to null on ACTION_UP or
   * ACTION_CANCEL; while it exists, every event passing through k and v is added to it.
   */
  public VelocityTracker velocityTracker;

  public FlingHeaderBehavior() {}

  public FlingHeaderBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * One step of a fling per animation frame. While the scroller still computes a new position, it
   * moves the header to that Y and posts itself again. Once the scroller ends, it calls
   * onFlingFinished.
   */
  public final class FlingRunnable implements Runnable {
    public final CoordinatorLayout layout;
    public final V view;

    public FlingRunnable(CoordinatorLayout layout, V view) {
      this.layout = layout;
      this.view = view;
    }

    @Override
    public final void run() {
      View view = this.view;
      if (view != null && scroller != null) {
        if (scroller.computeScrollOffset()) {
          setHeaderOffset(layout, this.view, scroller.getCurrY());
          view.postOnAnimation(this);
        } else {
          onFlingFinished(layout, this.view);
        }
      }
    }
  }

  /**
   * Lower bound for drags in v; by default the header can move up by its full height, for example
   * to -200 for a view 200 px tall.
   */
  public int getMinOffset(@NonNull V view) {
    return -view.getHeight();
  }

  /**
   * v negates this to get the lowest fling target, so by default a fling ends between -height and
   * 0.
   */
  public int getMaxOffset(@NonNull V view) {
    return view.getHeight();
  }

  public void onFlingFinished(CoordinatorLayout parent, V layout) {}

  /**
   * Sets the offset to newOffset clamped to [minOffset, maxOffset] and returns old minus new.
   * Nothing changes and 0 is returned when minOffset is 0, when the current offset lies outside
   * the range, or when the clamped value equals the current one. Example: offset -10, newOffset
   * -150 and range [-100, 0] give -100, and the method returns 90.
   */
  public int applyDelta(
      CoordinatorLayout coordinatorLayout,
      V child,
      int newOffset,
      int minOffset,
      int maxOffset) {
    int topAndBottomOffset = getTopAndBottomOffset();
    if (minOffset != 0
        && topAndBottomOffset >= minOffset
        && topAndBottomOffset <= maxOffset) {
      int clamp = MathUtils.clamp(newOffset, minOffset, maxOffset);
      if (topAndBottomOffset != clamp) {
        ViewOffsetHelper viewOffsetHelper = offsetHelper;
        if (viewOffsetHelper != null) {
          if (viewOffsetHelper.offset != clamp) {
            viewOffsetHelper.offset = clamp;
            viewOffsetHelper.updateOffsets();
          }
        } else {
          // Before the first layout there is no helper, so the value waits in pendingOffset until
          // OffsetBehavior.l applies it after laying out the child.
          pendingOffset = clamp;
        }
        return topAndBottomOffset - clamp;
      }
    }
    return 0;
  }

  /**
   * With unbounded limits the clamp keeps offset as it is and the range check always passes, so
   * this just moves the header to offset; FlingRunnable calls it on each fling frame.
   */
  public final void setHeaderOffset(CoordinatorLayout parent, View child, int offset) {
    applyDelta(parent, (V) child, offset, Integer.MIN_VALUE, Integer.MAX_VALUE);
  }

  /**
   * Subclasses return true to allow a drag; with this default, k never sets dragging on
   * ACTION_DOWN.
   */
  public boolean canDrag(V child) {
    return false;
  }

  @Override
  public final boolean k(
      @NonNull final CoordinatorLayout parent,
      @NonNull final V child,
      @NonNull final MotionEvent ev) {
    if (touchSlop < 0) {
      touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
    }
    // During a drag, ACTION_MOVE returns true only once the finger is more than touchSlop away
    // from lastTouchY, and lastTouchY is then reset to the current Y. Smaller moves fall through
    // to the tracker and return false.
    if (ev.getActionMasked() == 2 && dragging) {
      int currentY;
      if (activePointerId == -1) {
        return false;
      }
      int pointerIndex = ev.findPointerIndex(activePointerId);
      if (pointerIndex == -1) {
        return false;
      }
      currentY = (int) ev.getY(pointerIndex);
      int yDiff = Math.abs(currentY - lastTouchY);
      if (yDiff > touchSlop) {
        lastTouchY = currentY;
        return true;
      }
    }
    if (ev.getActionMasked() == 0) {
      activePointerId = -1;
      int currentX = (int) ev.getX();
      final int currentYF = (int) ev.getY();

      // A drag starts only if canDrag allows it and parent.l accepts the child and the touch
      // point; every ACTION_DOWN decides this again.
      dragging = canDrag(child) && parent.l(child, currentX, currentYF);
      if (dragging) {
        lastTouchY = currentYF;
        activePointerId = ev.getPointerId(0);
        if (velocityTracker == null) {
          velocityTracker = VelocityTracker.obtain();
        }
        OverScroller overScroller = scroller;
        // A touch-down during a running fling stops the fling where it is and returns true at
        // once, so this event never reaches the velocity tracker.
        if (overScroller != null && !overScroller.isFinished()) {

          scroller.abortAnimation();

          return true;
        }
      }
    }
    if (velocityTracker != null) {
      velocityTracker.addMovement(ev);
    }
    return false;
  }

  @Override
  public final boolean v(
      @NonNull CoordinatorLayout parent, @NonNull V child, @NonNull final MotionEvent ev) {
    int currentY;
    boolean flung = false;
    switch (ev.getActionMasked()) {
      case 1:
        if (velocityTracker != null) {
          velocityTracker.addMovement(ev);
          // Units of 1000 give the velocity in pixels per second, the scale OverScroller.fling
          // works in.
          velocityTracker.computeCurrentVelocity(1000);
          float yvel = velocityTracker.getYVelocity(activePointerId);
          int flingMinOffset = -getMaxOffset(child);
          FlingRunnable runnable = this.flingRunnable;
          if (runnable != null) {
            child.removeCallbacks(runnable);
            this.flingRunnable = null;
          }
          if (scroller == null) {
            scroller = new OverScroller(child.getContext());
          }
          // The fling is vertical only, starts at the current offset and is confined to
          // [-getMaxOffset(child), 0]; for a 200 px header it ends between -200 and 0.
          scroller.fling(
              0,
              getTopAndBottomOffset(),
              0,
              Math.round(yvel),
              0,
              0,
              flingMinOffset,
              0);
          // If the fling has already ended on its first step, no runnable is posted and
          // onFlingFinished is called directly.
          if (scroller.computeScrollOffset()) {
            this.flingRunnable = new FlingRunnable(parent, child);
            child.postOnAnimation(this.flingRunnable);
          } else {
            onFlingFinished(parent, child);
          }
          flung = true;
        }
        // an ACTION_UP ends the drag just like ACTION_CANCEL
      case 3:
        dragging = false;
        activePointerId = -1;
        if (velocityTracker != null) {
          velocityTracker.recycle();
          velocityTracker = null;
        }
        break;
      case 2:
        currentY = ev.findPointerIndex(activePointerId);
        if (currentY == -1) {
          return false;
        }
        int y = (int) ev.getY(currentY);
        // A finger moving up gives a positive dy, which lowers the offset. For example, lastTouchY
        // 300 and y 280 give dy 20, so offset -10 becomes -30, clamped to [getMinOffset(child),
        // 0].
        int dy = lastTouchY - y;
        lastTouchY = y;
        int minOffset = getMinOffset(child);
        applyDelta(
            parent,
            child,
            getCurrentOffset() - dy,
            minOffset,
            0);
        break;
      case 4:
      case 5:
      default:
        break;
      case 6:
        // On ACTION_POINTER_UP, the other of the first two pointers becomes the active one, and
        // lastTouchY jumps to its Y rounded to the nearest pixel, so the next move measures from
        // that pointer.
        int newPointerIndex = ev.getActionIndex() == 0 ? 1 : 0;
        activePointerId = ev.getPointerId(newPointerIndex);
        float f = ev.getY(newPointerIndex) + 0.5f;
        lastTouchY = (int) f;
        break;
    }

    if (velocityTracker != null) {
      velocityTracker.addMovement(ev);
    }

    // Reports the event as handled while a drag is active or when this ACTION_UP ran the fling
    // code.
    return dragging || flung;
  }
}
