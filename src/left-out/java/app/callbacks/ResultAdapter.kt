/*
 * Lets one Kotlin function serve as both an RxJava Function and a Play services OnSuccessListener.
 * apply casts the wrapped function to the kind that selector names and calls it, while onSuccess
 * passes the function and the value to HiddenActivity.b.
 */
package app.callbacks

import androidx.credentials.playservices.HiddenActivity
import localexport.ErrorRetryFunction
import com.lorretor.crossplatform.common.plugin.ApiResponseMapper
import com.google.android.gms.tasks.OnSuccessListener
import io.reactivex.functions.Function

/** Adapts [function] to the mapping and success-listener interfaces; [selector] picks the function's kind. */
class ResultAdapter(
    @JvmField val function: Function1<*, *>,
    @JvmField val selector: Int,
) : Function<Any, Any>, OnSuccessListener<Any?> {
    override fun apply(obj: Any): Any {
        return when (selector) {
            // The !! means a null mapper result throws NullPointerException here instead of being
            // returned to RxJava.
            0 -> (function as AlipayResultMapper).invoke(obj)!!
            1 -> (function as ErrorRetryFunction).invoke(obj)
            else -> (function as ApiResponseMapper).invoke(obj)
        }
    }

    override fun onSuccess(obj: Any?) {
        HiddenActivity.b(function, obj)
    }
}
