/*
 * Declares a single load call returning any value or null.
 */
package deeplink

interface Loader {
  fun load(): Any?
}
