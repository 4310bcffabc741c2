package com.lorretor.app.editor.login.phone

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import api.config.ApiConfig
import apistub.ApiStubServer
import app.core.releaseTestWorkManager
import cn.canva.editor.R
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.time.Duration
import java.util.concurrent.TimeUnit
import com.lorretor.app.editor.EditorApplication
import com.lorretor.profile.service.LoginService.VerifyRequestType
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The sign-in's code screen: a phone number is texted a code by the API stand-in, and the screen verifies what is typed. */
@RunWith(RobolectricTestRunner::class)
class PhoneVerifyActivityTest {

  companion object {
    private lateinit var server: ApiStubServer
    private const val PHONE = "+8613800138000"
    /** The screen that a sign-up code opens once verified (the phone sign-up's password screen). */
    private const val SIGN_UP = "com.lorretor.app.editor.login.phone.PhoneSignUpActivity"

    @BeforeClass
    @JvmStatic
    fun startServer() {
      server = ApiStubServer()
      System.setProperty(ApiConfig.ORIGIN_PROPERTY, server.origin)
    }

    @AfterClass
    @JvmStatic
    fun stopServer() = server.close()
  }

  @After
  fun releaseWorkManager() = releaseTestWorkManager()

  private val app get() = RuntimeEnvironment.getApplication() as EditorApplication

  /** Texts a sign-up code through the component's service and opens the code screen as its callers do. */
  private fun openCodeScreen(phone: String = PHONE, type: VerifyRequestType = VerifyRequestType.SIGNUP): PhoneVerifyActivity {
    val sent = app.startupTask.loginService.sendCode(phone, VerifyRequestType.SIGNUP).blockingGet()
    val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
    PhoneVerifyActivity.start(caller, PhoneVerifyArgs(sent, type, Intent().setClassName(app, SIGN_UP)))
    return Robolectric.buildActivity(PhoneVerifyActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
  }

  /** Runs the main looper until [done] or 10 s pass (the code's check is an HTTP call on the io scheduler). */
  private fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!done() && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(20)
    }
  }

  @Test
  fun aWrongCodeShowsItsErrorUntilTheCodeIsEdited() {
    val screen = openCodeScreen()
    val wrong = if (server.textedCode(PHONE) == "000000") "111111" else "000000"
    screen.binding.verificationCode.setText(wrong)

    val message = screen.getString(R.string.phone_verify_invalid_code)
    idleUntil { screen.binding.phoneLayout.error == message }
    assertEquals(message, screen.binding.phoneLayout.error)
    assertFalse(screen.isFinishing)
    assertNull(shadowOf(screen).nextStartedActivity)
    assertTrue(screen.binding.resendButton.text.startsWith("Resend code in"))

    screen.binding.verificationCode.setText("1")
    shadowOf(Looper.getMainLooper()).idle()
    assertNull(screen.binding.phoneLayout.error)
  }

  @Test
  fun aFailedCallsErrorBarGoesWithTheNextCall() {
    val clock = TestScheduler()
    RxJavaPlugins.setComputationSchedulerHandler { clock }
    try {
      // A reset code's screen for a number with no account: the server refuses to text it a new code.
      val screen = openCodeScreen("+8613900139000", VerifyRequestType.RESET_PASSWORD)
      clock.advanceTimeBy(PhoneVerifyViewModel.RESEND_SECONDS, TimeUnit.SECONDS)
      shadowOf(Looper.getMainLooper()).idle()
      screen.binding.resendButton.performClick()
      val bar = { screen.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() }
      idleUntil { bar() != null }
      assertEquals(screen.getString(R.string.all_unexpected_error), bar())

      // The next check of a code clears the bar; its own answer (a wrong code) shows at the code box.
      screen.binding.verificationCode.setText("000000")
      idleUntil { screen.binding.phoneLayout.error != null }
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
      assertNull(bar())
    } finally {
      RxJavaPlugins.setComputationSchedulerHandler(null)
    }
  }

  @Test
  fun aNewCodeCanBeAskedForOnceTheCountdownEnds() {
    val clock = TestScheduler()
    RxJavaPlugins.setComputationSchedulerHandler { clock }
    try {
      val screen = openCodeScreen()
      val resend = screen.binding.resendButton
      assertFalse(resend.isEnabled)
      clock.advanceTimeBy(PhoneVerifyViewModel.RESEND_SECONDS, TimeUnit.SECONDS)
      shadowOf(Looper.getMainLooper()).idle()
      assertTrue(resend.isEnabled)
      assertEquals(screen.getString(R.string.phone_verify_resend), resend.text)

      resend.performClick()
      idleUntil { !resend.isEnabled && resend.isShown }
      // The new code is checked against the new verification.
      screen.binding.verificationCode.setText(server.textedCode(PHONE))
      idleUntil { screen.isFinishing }
      assertEquals(SIGN_UP, shadowOf(screen).nextStartedActivity.component!!.className)
    } finally {
      RxJavaPlugins.setComputationSchedulerHandler(null)
    }
  }
}
