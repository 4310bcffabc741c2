/*
 * Wraps one captured object so it can serve as an Rx function or predicate, a Sentry scope
 * callback, or a gt.c_2. Each entry point casts captured to the type it needs, so the object must
 * match the way the adapter is used, or the call fails with a ClassCastException. Only apply looks
 * at kind.
 */
package app.media

import android.webkit.CookieManager
import com.lorretor.crossplatform.common.plugin.PluginFunctionLambda
import com.lorretor.crossplatform.dto.ObsaLinProto.DownloadV2Response
import cookies.CookieRemovalCallback
import io.sentry.ScopeCallback
import io.sentry.IScope
import kotlin.jvm.internal.Ref
import kotlin.text.StringsKt
import urls.UrlResult

/** Adapts the shared callbacks to Rx and Sentry interfaces; [kind] selects the callback for [apply]. */
class ApplyAdapter(
    val captured: Any?,
    val kind: Int
) : io.reactivex.functions.Function<Any, Any>, gt.c_2, ScopeCallback, io.reactivex.functions.Predicate<Any> {

    override fun apply(dto: Any): Any {
        // Kinds 0 and 7 call a CrossplatformLambda and kinds 1 and 5 a PluginFunctionLambda; any
        // other kind, 2 for example, ends in the last branch.
        return when (kind) {
            0 -> (captured as CrossplatformLambda).invoke(dto) as io.reactivex.SingleSource<*>

            1 -> (captured as PluginFunctionLambda).invoke(dto) as io.reactivex.ObservableSource<*>

            5 -> (captured as PluginFunctionLambda).invoke(dto) as DownloadV2Response

            7 -> (captured as CrossplatformLambda).invoke(dto) as UrlResult

            else -> (captured as CrossplatformLambda).invoke(dto) as io.reactivex.CompletableSource
        }
    }

    override fun a(emitter: qt.b_2.a_2) {
        (captured as CookieManager).removeAllCookies(CookieRemovalCallback(emitter))
    }

    override fun run(span: IScope) {
        val screen = captured as Ref.ObjectRef<String?>
        val name = span.k()
        // The result goes into the shared reference rather than being returned, and a null name
        // leaves that reference holding null.
        screen.element = if (name != null) StringsKt.M(name, name) else null
    }

    override fun test(obj: Any): Boolean {
        return (captured as PluginFunctionLambda).invoke(obj) as Boolean
    }
}
