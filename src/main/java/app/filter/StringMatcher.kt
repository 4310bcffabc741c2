package app.filter

/**
 * Implementations decide the criteria; callers only see a yes or no per string.
 */
interface StringMatcher {
  /**
   * Returns if [value] matches against the criteria of the implementation.
   */
  fun matches(value: String): Boolean
}
