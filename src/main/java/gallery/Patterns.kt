/*
 * Holds one shared regex. In "a:b:c" it finds ":b" and ":c".
 */
package gallery

object Patterns {
  val colonSegmentRegex: Regex = Regex(":([^:]+)")
}
