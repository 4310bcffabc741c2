/*
 * Serves two roles from one captured value: as an RxJava Function it needs a ClientConfigMapper,
 * and through a it needs a Context, so a wrong capture throws ClassCastException in whichever
 * method runs.
 */
package publish

import android.content.Context
import com.lorretor.dynamicconfig.dto.ClientConfigProto.ReviewPromptConfig

/**
 * Mapper and open helper factory whose behaviour is selected by [index].
 */
class DatabaseConfigFactory(
        val captured: Any?,
        val index: Int
) : io.reactivex.functions.Function<Any, Any>, b2.c_2.c_3 {

    override fun a(configuration: b2.c_2.b_2): b2.c_2 {
        val context = captured as Context
        val name: String? = configuration.b
        val callback: b2.c_2.a_2 = configuration.c
        // The callback is checked before the name, so a configuration missing both reports the
        // callback.
        if (callback == null) {
            throw IllegalArgumentException("Must set a callback to create the configuration.")
        }
        if (name == null || name.length == 0) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        b2.c_2.b_2(context, name, callback, true, true)
        return io.sentry.android.sqlite.d_2.e(c2.c_2(context, name, callback, true, true))
    }

    override fun apply(input: Any): Any {
        // Both branches call the same mapper; the mapper's own index picks the mapping, and this
        // index only picks the result cast.
        when (index) {
            0 -> return (captured as ClientConfigMapper).invoke(input) as io.reactivex.CompletableSource
            else -> return (captured as ClientConfigMapper).invoke(input) as ReviewPromptConfig
        }
    }
}
