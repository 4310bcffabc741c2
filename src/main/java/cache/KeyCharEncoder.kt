/*
 * Encodes one key character for CacheKeys.toSafeKey and passes caseless characters, such as
 * digits, through unchanged.
 */
package cache

import java.util.Locale

internal class KeyCharEncoder : Function1<Char, String> {
  override fun invoke(t: Char): String {
    return if (t.isUpperCase()) {
      t.toString().lowercase(Locale.ROOT) + "1"
    } else if (t.isLowerCase()) {
      t.toString() + "2"
    } else {
      t.toString()
    }
  }
}
