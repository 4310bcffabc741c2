/*
 * Runs each time the deferred login Single is subscribed. It gets the SDK client and the
 * provider's shared callback, then starts the SDK login with an adapter around that callback. It
 * returns the first result the provider's subject emits, or an error if the subject completes
 * empty.
 */
package qqauth

import androidx.appcompat.app.AppCompatActivity
import app.signin.SignInResult
import io.reactivex.Single
import java.util.concurrent.Callable
import opensdk.OpenSdkClient

class LoginCallable(val provider: QqLoginProvider, val activity: AppCompatActivity) : Callable<Single<SignInResult>> {

    override fun call(): Single<SignInResult> {
        val authLazy = provider.qqWrapper.sdkLazy
        val callback = provider.callbackLazy.value
        // The cast requires sdkLazy to have produced a client; a null value fails here.
        val tencent = authLazy.value as OpenSdkClient
        val listener = DelegatingAuthListener(callback)
        OpenSdkClient.trace("login", "scope", "get_user_info")
        // The SDK's login (its OEM channel set-up is the SDK's own) answers the shared callback.
        val result = provider.resultSubject.firstOrError()
        tencent.auth.login(activity, listener)
        return result
    }
}
