/*
 * Implements three callback interfaces with minimal bodies: one forwards its container to
 * FirebaseSessionsRegistrar, one ignores WeChat responses, and one returns null. The companion
 * adds static helpers for reading the font weight adjustment, joining three strings and appending
 * map text.
 */
package app.compat

import android.content.res.Configuration
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.tencent.mm.opensdk.modelbase.BaseResp
import io.sentry.o1_2
import mo.d_2
import mo.t_2
import wechat.WeChatEventHandler

class MessageFormatter : o1_2.b_2, WeChatEventHandler.Callback, d_2 {
    override fun a(container: t_2): Any? = FirebaseSessionsRegistrar.a(container)

    override fun onResponse(response: BaseResp) {}

    override fun c(): Any? {
        return null
    }

    companion object {

        @JvmStatic
        fun fontWeightAdjustment(config: Configuration): Int = config.fontWeightAdjustment

        @JvmStatic
        fun concat(first: String, second: String, third: String): String =
            StringBuilder(first).append(second).append(third).toString()

        @JvmStatic
        fun appendMap(prefix: String, map: Map<*, *>, stringBuilder: StringBuilder, suffix: String) {
            // The map is appended through its toString after the prefix, so prefix "m=", mapOf(1
            // to 2) and suffix ";" add "m={1=2};" to the builder.
            stringBuilder.append(StringBuilder(prefix).append(map).toString())
            stringBuilder.append(suffix)
        }
    }
}
