package bytedata

import java.util.Arrays

/**
 * Glide model for raw bytes. It carries no key and no data, so both always
 * render as null.
 */
class ByteData {
  /**
   * Any two instances are equal, since the class holds no state.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    return other != null && ByteData::class.java == other.javaClass
  }

  // There is no key to hash, so every instance shares the hash of null data.
  override fun hashCode(): Int = Arrays.hashCode(null as ByteArray?)

  /**
   * Both fields always print as null.
   */
  override fun toString(): String =
    "ByteData(key=null, data=" + Arrays.toString(null as ByteArray?) + ")"
}
