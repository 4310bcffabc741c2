package io.sentry.android.replay.capture;

/** Outlined hash step: (hash + hash of a long) times the multiplier. */
public final class f0_2 {
  public static int b(int hash, long value, int multiplier) {
    return (hash + Long.hashCode(value)) * multiplier;
  }
}
