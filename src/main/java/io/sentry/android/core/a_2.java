package io.sentry.android.core;

/** Outlined toString tail: appends the last int and the closing text. */
public final class a_2 {
  public static String b(StringBuilder sb, int value, String end) {
    sb.append(value);
    sb.append(end);
    return sb.toString();
  }
}
