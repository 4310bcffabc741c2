package com.lorretor.alipay

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import core.app.payment.china.alipay.AlipayEvent
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AlipayAgreementTest.App::class, sdk = [35])
class AlipayAgreementTest {
  /** Injects the two result managers, as the app's component does for these screens. */
  class App : Application(), HasAndroidInjector {
    val manager = AlipayResultManager()
    val chinaManager = core.app.payment.china.alipay.AlipayResultManager()

    override fun androidInjector() = AndroidInjector<Any> {
      when (it) {
        is AlipayActivity -> it.alipayResultManager = manager
        is com.lorretor.billing.china.alipay.AlipayActivity -> it.alipayResultManager = chinaManager
      }
    }
  }

  private val app get() = RuntimeEnvironment.getApplication() as App

  @Test
  fun withoutAnAgreementUrlTheFlowSucceedsAtOnce() {
    val results = app.manager.resultSubject.test()
    val activity = Robolectric.buildActivity(AlipayActivity::class.java).setup().get()
    results.assertValue(AlipayModule.Result.Success)
    assertTrue(activity.isFinishing)
  }

  @Test
  fun chinaAgreementOpensTheLinkAndReportsTheReturn() {
    val results = app.chinaManager.resultSubject.test()
    val intent = Intent(app, com.lorretor.billing.china.alipay.AlipayActivity::class.java)
        .putExtra("ALIPAY_AGREEMENT_INFO", "alipays://platformapi/startapp?appId=60000157")
    val activity: Activity =
        Robolectric.buildActivity(com.lorretor.billing.china.alipay.AlipayActivity::class.java, intent).setup().get()
    val started = shadowOf(activity).nextStartedActivityForResult
    assertEquals(Intent.ACTION_VIEW, started.intent.action)
    assertEquals(Uri.parse("alipays://platformapi/startapp?appId=60000157"), started.intent.data)
    results.assertNoValues()

    shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
    results.assertValue(AlipayEvent.AlipayAgreementResult.Returned)
    assertTrue(activity.isFinishing)
  }
}
