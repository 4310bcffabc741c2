/*
 * A mutable deadline in milliseconds that implementers expose to be read and set.
 */
package common.model

interface Deadline {
  var deadlineMillis: Long
}
