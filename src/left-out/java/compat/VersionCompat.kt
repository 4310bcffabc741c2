/*
 * Reads the platform SDK level by reflection, giving null when it cannot be read or is not
 * positive.
 */
package compat

import pu.a_2

open class VersionCompat() : a_2(0) {

  constructor(ignored: Int) : this()

  object SdkVersion {
    val sdkInt: Int? = try {
      Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
    } catch (e: Throwable) {
      null
    }?.takeIf { it > 0 }
  }
}
