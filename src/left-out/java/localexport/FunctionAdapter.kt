package localexport

import com.lorretor.crossplatform.common.plugin.PluginRequestFunction
import app.providers.LocalExportHandler
import functions.Mapper
import io.sentry.android.core.internal.gestures.e_2
import io.sentry.android.core.internal.gestures.f_2
import io.sentry.ScopeCallback
import io.sentry.IScope
import reactive.Source

/**
 * Adapts the wrapped target either to a mapping function (selected by [op_count])
 * or to a Sentry scope callback.
 */
internal class FunctionAdapter(private val target: Any, private val op_count: Int) : Mapper<Any, Source<*>>, ScopeCallback {
    /**
     * op_count decides the cast of target; any value other than 0 expects a PluginRequestFunction,
     * and a mismatch throws ClassCastException.
     */
    override fun apply(p0: Any): Source<*> = when (op_count) {
        0 -> (target as RenderRequestFunction).invoke(p0 as LocalExportHandler)
        else -> (target as PluginRequestFunction).invoke(p0) as Source<*>
    }

    /**
     * Here target must be an f_2, whatever op_count is.
     */
    override fun run(scope: IScope) {
        val listener = target as f_2
        scope.Q(e_2(listener, scope))
    }
}
