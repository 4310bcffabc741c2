package qqauth

import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import java.io.File
import java.util.concurrent.Callable

/**
 * Starts the QQ SDK login and returns a wrapper over the provider's result subject.
 */
class LoginCallable(val provider: QqLoginProvider, val activity: AppCompatActivity) : Callable<Any> {

    override fun call(): Any {
        val authLazy = provider.qqWrapper.sdkLazy
        val callback = provider.callbackLazy.value
        val tencent = authLazy.value as ir.c_2
        val listener = DelegatingAuthListener(callback)
        er.a_2.g("openSDK_LOG.Tencent", "login() with activity, scope is get_user_info")
        ir.c_2.a("login_scope", "scope", "get_user_info")
        val qqAuth = tencent.a
        val authAgent = qqAuth.a
        er.a_2.g("openSDK_LOG.QQAuth", "login()")
        er.a_2.g("openSDK_LOG.QQAuth", "-->login activity: " + activity)
        var loggedInWithOem = false
        // The channel id lookup may throw; any failure falls through to the plain login below.
        try {
            val channelFile = fr.i_2.b(activity)
            if (channelFile != null) {
                val channelId = fr.b_2.a(File(channelFile))
                if (!TextUtils.isEmpty(channelId)) {
                    er.a_2.i("openSDK_LOG.QQAuth", "-->login channelId: " + channelId)
                    er.a_2.g("openSDK_LOG.QQAuth", "loginWithOEM")
                    ar.a_2.e = true
                    ar.a_2.c = if (channelId == "") "null" else channelId
                    ar.a_2.b = if (channelId == "") "null" else channelId
                    ar.a_2.d = "null"
                    authAgent.b(activity, listener)
                    loggedInWithOem = true
                }
            }
        } catch (e: Throwable) {
            er.a_2.e("openSDK_LOG.QQAuth", "-->login get channel id exception.", e)
        }
        // This path runs without OEM mode when there is no channel id, or when an exception is
        // thrown before the flag is set.
        if (!loggedInWithOem) {
            er.a_2.c("openSDK_LOG.QQAuth", "-->login channelId is null ")
            ar.a_2.e = false
            authAgent.b(activity, listener)
        }
        return ut.n_2(provider.resultSubject)
    }
}
