/*
 * Single-method interface that handles an input and reports through a ResultCallback; @Throws
 * declares the listed checked exceptions to Java callers.
 */
package app.pipeline

import android.content.pm.PackageManager
import com.fasterxml.jackson.core.JsonProcessingException
import java.util.concurrent.ExecutionException
import org.json.JSONException

fun interface Processor<In : Any, Out : Any> {

  @Throws(
    PackageManager.NameNotFoundException::class,
    JsonProcessingException::class,
    ExecutionException::class,
    JSONException::class
  )
  fun process(data: In, callback: ResultCallback<Out>, context: CallContext?)
}
