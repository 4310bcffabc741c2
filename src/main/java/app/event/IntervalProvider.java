/*
 * Base for interval schedules: subclasses give a base interval and an interval table, and
 * nextInterval derives the next delay from fields that other code sets.
 */
package app.event;

import org.jetbrains.annotations.NotNull;

public abstract class IntervalProvider {

  public int cycleIndex;
  public long accumulatedDelay;
  public boolean resetPending;

  @NotNull
  public abstract long[] getIntervals();

  public abstract long getBaseInterval();

  public abstract boolean matchesKey(@NotNull String key);

  public boolean shouldSkip() {
    return false;
  }

  /**
   * Does not change cycleIndex. Example: intervals {a,b,c}, cycleIndex 4, no reset gives
   * accumulatedDelay+b; with resetPending, the old accumulatedDelay is returned once and zeroed.
   * The table must be non-empty whenever cycleIndex is above zero.
   */
  public final long nextInterval() {
    long baseInterval = getBaseInterval();
    long interval;
    if (resetPending) {
      interval = accumulatedDelay;
      resetPending = false;
      accumulatedDelay = 0;
    } else {
      interval = baseInterval;
      if (cycleIndex > 0) {
        long[] intervals = getIntervals();
        interval = intervals[cycleIndex % intervals.length];
      }
    }
    return accumulatedDelay + interval;
  }
}
