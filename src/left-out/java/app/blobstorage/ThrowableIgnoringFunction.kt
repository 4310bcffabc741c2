package app.blobstorage

/** Function whose behaviour is selected by [variant]. */
class ThrowableIgnoringFunction(val variant: Int) : (Any?) -> Any? {
  /**
   * Variant 0 discards its input and returns Unit; any other variant sets e on the builder and
   * returns the same builder.
   */
  override fun invoke(p1: Any?): Any? =
      when (variant) {
        // ignore the throwable
        0 -> Unit
        else -> {
          val builder = p1 as xv.l_2.a_2
          builder.e = true
          builder
        }
      }
}
