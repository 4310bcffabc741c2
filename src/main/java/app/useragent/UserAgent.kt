/*
 * Builds a user agent string from version, build, store and device SDK level.
 */
package app.useragent

import android.os.Build

class UserAgent(appsStore: String, versionCode: String, versionName: String) {
  val value: String =
      "com.example.editor (version/$versionName;build/$versionCode;sdk/${Build.VERSION.SDK_INT};store/$appsStore) (Android)"
}
