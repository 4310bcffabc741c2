/*
 * Holds a concurrent map from random tokens to local file paths.
 */
package app.feature

import java.util.concurrent.ConcurrentHashMap

class LocalVideoTokenProvider {
  val tokenToPath = ConcurrentHashMap<String, String>()
}
