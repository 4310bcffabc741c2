/*
 * Adapts three Kotlin functions to RxJava's Function, chosen by i. It invokes a
 * ClientOrDeeplinkFunction or a MediaFunction and casts the result to SingleSource; otherwise it
 * invokes a ShareMediaSubmitter and casts the result to CompletableSource.
 */
package app.consent

import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import media.MediaFunction
import app.filedrop.ShareMediaSubmitter

public class RxMapper(val obj: Function1<*, *>, val i: Int) : Function<Any, Any> {

  public override fun apply(p0: Any): Any =
      when (i) {
        0 -> (obj as ClientOrDeeplinkFunction).invoke(p0) as SingleSource<*>
        1 -> (obj as MediaFunction).invoke(p0) as SingleSource<*>
        else -> (obj as ShareMediaSubmitter).invoke(p0) as CompletableSource
      }
}
