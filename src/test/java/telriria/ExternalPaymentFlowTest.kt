package telriria

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.core.releaseTestWorkManager
import com.lorretor.app.editor.EditorApplication
import com.lorretor.crossplatform.common.plugin.ExternalPaymentStatus
import com.lorretor.telriria.feature.CustomTabFlowActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The web screens' external payment as the component joins it: the provider's page opens in a custom tab, and the
 *  redirect back (or the user's return without one) answers the payment's status. */
@RunWith(RobolectricTestRunner::class)
class ExternalPaymentFlowTest {

  @After
  fun releaseWorkManager() = releaseTestWorkManager()

  private val app get() = RuntimeEnvironment.getApplication() as EditorApplication

  /** Asks for a payment and opens the flow screen that it starts; the custom tab is launched once it resumes. */
  private fun startPayment(url: String): Pair<io.reactivex.observers.TestObserver<ExternalPaymentStatus>,
      org.robolectric.android.controller.ActivityController<CustomTabFlowActivity>> {
    val status = app.startupTask.externalPayment.resolve(url).test()
    val started = shadowOf(app).nextStartedActivity
    assertEquals(CustomTabFlowActivity::class.java.name, started.component!!.className)
    val flow = Robolectric.buildActivity(CustomTabFlowActivity::class.java, started).setup()
    shadowOf(Looper.getMainLooper()).idle()
    val tab = shadowOf(app).nextStartedActivity
    assertEquals(Intent.ACTION_VIEW, tab.action)
    assertEquals(url, tab.dataString)
    return status to flow
  }

  @Test
  fun theProvidersRedirectAnswersItsQueryString() {
    val (status, flow) = startPayment("https://pay.example.test/checkout?order=7")
    flow.pause()
    flow.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("app://payment/done?queryString=paid%3Dtrue")))
    flow.resume()
    shadowOf(Looper.getMainLooper()).idle()

    status.awaitCount(1).assertValue(ExternalPaymentStatus("paid=true"))
    assertTrue(flow.get().isFinishing)
  }

  @Test
  fun returningWithoutARedirectIsAnsweredWithNoStatus() {
    val (status, flow) = startPayment("https://pay.example.test/checkout?order=8")
    flow.pause().resume()
    shadowOf(Looper.getMainLooper()).idle()

    status.awaitCount(1).assertValue(ExternalPaymentStatus(null))
    assertTrue(flow.get().isFinishing)
  }

  @Test
  fun theBrowsersRedirectToTheAppsLinkOpensTheFlowScreenWhichAnswersIt() {
    val (status, flow) = startPayment("https://pay.example.test/checkout?order=9")
    flow.pause()
    // The browser opens the redirect: the manifest routes the app's redirect link to the flow screen.
    val redirect = Intent(Intent.ACTION_VIEW, Uri.parse("com.lorretor.editor://oauth?queryString=paid%3Dtrue"))
        .addCategory(Intent.CATEGORY_BROWSABLE)
    val target = app.packageManager.resolveActivity(redirect, 0)!!.activityInfo
    assertEquals(CustomTabFlowActivity::class.java.name, target.name)
    Robolectric.buildActivity(CustomTabFlowActivity::class.java, redirect.setClassName(app, target.name)).setup()
    shadowOf(Looper.getMainLooper()).idle()

    status.awaitCount(1).assertValue(ExternalPaymentStatus("paid=true"))
  }
}
