/*
 * When p runs, it asks logoutService for a result with false, wraps that result together with a
 * callback on this activity, and subscribes an observer built around this activity. That observer
 * is what q later acts on.
 */
package com.lorretor.app.editor.deeplinking

import E3.E_2
import Gb.d_2
import Mb.f_2
import Nb.l_2
import Nb.m_2
import android.os.Bundle
import com.lorretor.common.feature.base.BaseActivity
import java.util.concurrent.atomic.AtomicReference

class LogoutAndDeepLinkActivity : BaseActivity() {

    lateinit var logoutService: r7.a_2

    var disposable: AtomicReference<*> = d_2(Kb.a_2.b)

    override fun p(savedInstanceState: Bundle?) {
        val logout: m_2 = logoutService.a(false)
        val completable: Eb.a_2 = l_2(Nb.a_2(logout, Nb.g_2(B5.d_2(this, 1))), Kb.a_2.f)
        val observer = f_2(E_2(this, 0))
        completable.d(observer)
        // Overwrites the value set at construction, so q acts on this subscribed observer.
        disposable = observer
    }

    override fun q() {
        (disposable as Gb.b_2).a()
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
