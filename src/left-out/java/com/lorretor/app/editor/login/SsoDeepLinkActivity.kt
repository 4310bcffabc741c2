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
        // The activity finishes after routing completes, or when parsing or routing emits an error.
        subscription = linkParser.parse(intent)
            .flatMapCompletable { deepLinkRouter.route(this, it) }
            .subscribe({ finish() }, { finish() })
    }

    override fun onDestroyInternal() {
        // A configuration change destroys this instance too; the recreated activity routes the
        // link again, so the routing subscription is always disposed here.
        subscription.dispose()
    }
}
