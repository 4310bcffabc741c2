package app.factory2

import android.os.Bundle

object BundleUtils {
  /** Throws [IllegalArgumentException] if [bundle] doesn't contain [key] */
  fun requireKey(bundle: Bundle, key: String) {
    // The message names the missing key, which makes a bad Bundle easier to trace.
    require(bundle.containsKey(key)) { "Bundle must contain $key" }
  }
}
