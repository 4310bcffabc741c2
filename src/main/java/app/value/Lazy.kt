/*
 * Declares a read-only interface exposing a single value of type T.
 */
package app.value

/**
 * Because T is declared out, a Lazy<Sub> can be used where a Lazy<Super> is expected.
 */
public interface Lazy<out T> {
  public val value: T
}
