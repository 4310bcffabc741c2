package com.lorretor.app.editor.login

import android.os.Bundle
import com.lorretor.app.editor.databinding.SsoDeepLinkActivityBinding
import com.lorretor.common.feature.base.BaseActivity
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import links.LinkParser
import routing.DeepLinkRouter

class SsoDeepLinkActivity : BaseActivity() {

    lateinit var linkParser: LinkParser
    lateinit var deepLinkRouter: DeepLinkRouter

    private var subscription: Disposable = Disposables.disposed()

    override val usesActionBar = false

    override fun onCreateInternal(savedInstanceState: Bundle?) {
        setContentView(SsoDeepLinkActivityBinding.inflate(layoutInflater).root)
        // The activity finishes only after routing completes; an error from parsing or routing
        // reaches no handler here, so finish is not called.
        subscription = linkParser.parse(intent)
            .flatMapCompletable { deepLinkRouter.route(this, it) }
            .subscribe { finish() }
    }

    override fun onDestroyInternal() {
        // A configuration change destroys this instance too, so the routing subscription is left
        // running then and is disposed only when the activity is really going away.
        if (!isChangingConfigurations) {
            subscription.dispose()
        }
    }
}
