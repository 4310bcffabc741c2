/*
 * Checks how the phone sign-up password screen handles a password the server refuses, under
 * Robolectric against a shared ApiStubServer. openSignUpScreen asks the app's login service for a
 * sign-up code directly. It then starts the code screen from a bare Activity with PhoneVerifyArgs
 * whose onward intent targets PhoneSignUpActivity, so the number screen is skipped. Setting the
 * texted code lets the code screen finish and start the sign-up screen, which the test builds from
 * that started intent.
 */
package com.lorretor.app.editor.login.phone

import android.app.Activity
import android.content.Intent
import android.os.Looper
import api.config.ApiConfig
import apistub.ApiStubServer
import app.core.releaseTestWorkManager
import cn.canva.editor.R
import com.lorretor.app.editor.EditorApplication
import com.lorretor.profile.service.LoginService.VerifyRequestType
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The phone sign-up: the code screen opens the password screen with the verified number, which signs it up and goes home. */
@RunWith(RobolectricTestRunner::class)
class PhoneSignUpActivityTest {

  companion object {
    private lateinit var server: ApiStubServer
    /**
     * The full number with its country code, used both for the service call and for looking up the
     * server's texted code.
     */
    private const val PHONE = "+8613900139000"

    @BeforeClass
    @JvmStatic
    fun startServer() {
      // Created before the first test, shared by all of them, and closed after the last.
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

  private fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!done() && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(20)
    }
  }

  /** Verifies the texted sign-up code on the code screen, as the phone screen starts it, and opens the screen it leads to. */
  private fun openSignUpScreen(): PhoneSignUpActivity {
    // blockingGet waits for the send to complete; its answer is passed unchanged to the code
    // screen inside PhoneVerifyArgs.
    val sent = app.startupTask.loginService.sendCode(PHONE, VerifyRequestType.SIGNUP).blockingGet()
    // A plain Activity serves only as the starter, so its shadow records the intent that
    // PhoneVerifyActivity.start builds.
    val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
    PhoneVerifyActivity.start(caller, PhoneVerifyArgs(sent, VerifyRequestType.SIGNUP, Intent(caller, PhoneSignUpActivity::class.java)))
    val code = Robolectric.buildActivity(PhoneVerifyActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
    code.binding.verificationCode.setText(server.textedCode(PHONE))
    idleUntil { code.isFinishing }
    return Robolectric.buildActivity(PhoneSignUpActivity::class.java, shadowOf(code).nextStartedActivity).setup().get()
  }

  @Test
  fun aPasswordTheServerRefusesIsShownAtTheField() {
    val screen = openSignUpScreen()
    screen.findViewById<android.widget.EditText>(R.id.password)!!.setText("short")
    screen.findViewById<android.view.View>(R.id.signup_button)!!.performClick()

    val layout = screen.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.password_layout)!!
    val message = screen.getString(R.string.phone_signup_password_invalid)
    // Polls because the refusal arrives only after the server's answer is posted back to the main
    // looper.
    idleUntil { layout.error?.toString() == message }
    assertEquals(message, layout.error.toString())
    assertFalse(screen.isFinishing)
    // editing the password clears it
    screen.findViewById<android.widget.EditText>(R.id.password)!!.setText("shorter")
    // "shorter" would also be refused, yet one idle clears the error, so clearing depends on the
    // edit, not on the new value.
    shadowOf(Looper.getMainLooper()).idle()
    assertNull(layout.error)
  }
}
