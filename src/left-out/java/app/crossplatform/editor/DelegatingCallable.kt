/*
 * Runs one of two deferred actions chosen by kind. Kind 0 executes a request on a client. Any
 * other kind starts a Weibo log-in for an activity and returns the provider's result subject
 * wrapped in n_2.
 */
package app.crossplatform.editor

import androidx.appcompat.app.AppCompatActivity
import weibo.WeiboSignInProvider
import ut.n_2
import xv.b0_2
import xv.z_2
import java.util.concurrent.Callable

class DelegatingCallable(val kind: Int, val target: Any, val argument: Any) : Callable<Any?> {
    override fun call(): Any? {
        return when (kind) {
            0 -> (target as z_2).a(argument as b0_2).execute()
            else -> {
                val adapter = target as WeiboSignInProvider
                adapter.weiboWrapper.logIn(argument as AppCompatActivity, adapter.callback)
                n_2(adapter.resultSubject)
            }
        }
    }
}
