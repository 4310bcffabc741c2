package app.colorpicker

/**
 * Shared one-argument function; [kind] 0 is a no-op color listener, otherwise a byte is
 * formatted as two lowercase hex digits.
 */
class ByteHexFormatter(
  private val kind: Int,
) : (Any?) -> Any {

  override fun invoke(input: Any?): Any =
    when (kind) {
      // The input must be a String, or this throws. The value is ignored and Unit is returned.
      0 -> {
        input as String
        Unit
      }
      else -> String.format("%02x", input as Byte)
    }
}
