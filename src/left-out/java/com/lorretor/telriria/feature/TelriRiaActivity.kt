/*
 * Drives a one-shot web launch through viewModel. p subscribes handlers to viewModel.d and
 * viewModel.c, registers both subscriptions with m, and then passes the starting intent to
 * viewModel.a. Later intents arrive through onNewIntent, and onResume emits either the launch or
 * the cancel.
 */
package com.lorretor.telriria.feature

import A4.f_2
import W4.e_2
import android.content.Intent
import android.os.Bundle
import com.lorretor.common.feature.base.BaseActivity

class TelriRiaActivity : BaseActivity() {

  companion object {
    const val REQUEST_CODE = 0
  }

  lateinit var viewModel: a_2

  lateinit var navigator: y6.a_2

  override fun onNewIntent(intent: Intent?) {
    super.onNewIntent(intent)
    if (intent != null) {
      viewModel.a(intent)
    }
  }

  override fun onResume() {
    super.onResume()
    // e turns true right after the URL is emitted below. Any later resume therefore takes this
    // branch and reports a cancel through d instead of launching again.
    if (viewModel.e) {
      a_2.f.a("launch canceled")
      viewModel.b.b.c(X3.b_2.a_2.a)
      viewModel.d.onSuccess(a_2.a_3.a_4.a)
    } else {
      val webLoginUrl = viewModel.a
      if (webLoginUrl != null) {
        a_2.f.a("launch url=$webLoginUrl")
        viewModel.c.onSuccess(webLoginUrl)
        viewModel.e = true
      }
    }
  }

  override fun t() {
    // Do nothing
  }

  override fun p(savedInstanceState: Bundle?) {
    val resultSubscription = viewModel.d
        .h(A5.j_2(e_2(this, 1), 22), Kb.a_2.e)
    bc.a_2.a(m, resultSubscription)

    val launchSubscription = viewModel.c
        .h(A5.f_2(f_2(this, 20), 28), Kb.a_2.e)
    bc.a_2.a(m, launchSubscription)

    viewModel.a(intent)
  }
}
