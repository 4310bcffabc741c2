/*
 * Runs one no-argument callback chosen by selector, casting target to the type each branch needs:
 * a Ref for UriUtils.b, a File to open, a SwitchingFunction0 to run, a Set for h0_2.a, or an r_2
 * for r_2.b.
 */
package app.lambdas

import app.export2.SwitchingFunction0
import com.braze.managers.h0 as h0_2
import com.braze.managers.r as r_2
import com.braze.ui.support.UriUtils
import io.sentry.instrumentation.file.SentryFileInputStream
import java.io.File
import java.io.FileInputStream
import kotlin.jvm.internal.Ref

/** Runs one of several small callbacks, chosen by [selector], on [target]. */
class GuardedSwitchFunction0(@JvmField val target: Any?, @JvmField val selector: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (selector) {
            0 -> UriUtils.b(target as Ref.ObjectRef<*>)

            1 -> {
                val file = target as File
                // The file is opened right away; the caller gets the open stream and must close
                // it, and a missing file throws FileNotFoundException.
                SentryFileInputStream.Factory.create(FileInputStream(file), file)
            }

            2 -> {
                (target as SwitchingFunction0).invoke()
                // Returns Unit, not the callback's own result.
                Unit
            }

            3 -> h0_2.a(target as Set<*>)

            else -> r_2.b(target as r_2)
        }
    }
}
