/*
 * Joins a prefix, the double's default Java text form and a suffix. For example, ("x=", 1.5, "px")
 * gives x=1.5px.
 */
package text.format;

/**
 * 拼接字符串
 */
public final class StringFormatter {
  public static String concatWithDouble(String prefix, double value, String suffix) {
    StringBuilder sb = new StringBuilder(prefix);
    sb.append(value);
    sb.append(suffix);
    return sb.toString();
  }
}
