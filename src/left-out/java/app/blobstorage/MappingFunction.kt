/*
 * Adapts a Kotlin function to an RxJava Function, casting the delegate by variant before calling
 * it.
 */
package app.blobstorage

import app.features.SourceMappingFunction
import app.publish.NativePublishListFunction

/** Adapter whose delegate type is selected by [variant]. */
class MappingFunction(val delegate: Function1<*, *>, val variant: Int) :
    io.reactivex.functions.Function<Any, Any?> {

  /**
   * Variants 0, 1 and 3 all use ResultMapper; any variant outside 0 to 3 uses
   * SourceMappingFunction.
   */
  override fun apply(p0: Any): Any? =
      when (variant) {
        0 -> (delegate as ResultMapper).invoke(p0)
        1 -> (delegate as ResultMapper).invoke(p0)
        2 -> (delegate as NativePublishListFunction).invoke(p0)
        3 -> (delegate as ResultMapper).invoke(p0)
        else -> (delegate as SourceMappingFunction).invoke(p0)
      }
}
