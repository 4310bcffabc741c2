/*
 * Tests the phone password reset chain under Robolectric against a shared ApiStubServer. The login
 * screen's forgot link opens the forgot screen, whose next button asks the server to text a reset
 * code. The code screen verifies that code and opens the reset screen, which sets the new
 * password. openForgotScreen and openResetScreen build each activity from the intent its
 * predecessor started. Numbers carry the +86 prefix throughout, though the forgot screen shows
 * them without it. Afterwards, the app's login service is called directly with the old password to
 * see whether it still logs in.
 */
package com.lorretor.app.editor.login.phone

import android.os.Looper
import android.widget.EditText
import api.config.ApiConfig
import apistub.ApiStubServer
import app.core.releaseTestWorkManager
import cn.canva.editor.R
import com.google.android.material.textfield.TextInputLayout
import com.lorretor.app.editor.EditorApplication
import com.lorretor.common.ui.component.ProgressButton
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

/** The phone login's password reset: forgot link, the number is texted a reset code, the new password logs in and goes home. */
@RunWith(RobolectricTestRunner::class)
class PhoneResetPasswordTest {

  companion object {
    /**
     * Shared by all tests in the class; created before the first test and closed after the last.
     */
    private lateinit var server: ApiStubServer

    @BeforeClass
    @JvmStatic
    fun startServer() {
      server = ApiStubServer()
      // Points the app's API calls at the local server before any screen is built.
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
    // Polls up to 30 seconds, alternating a main-looper idle with a 20 ms sleep so background HTTP
    // results can post back.
    val end = System.currentTimeMillis() + 30_000
    while (!done() && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(20)
    }
  }

  /** Presses the login screen's forgot link for [phoneNumber] and answers the reset's number screen that it opens. */
  private fun openForgotScreen(phoneNumber: String): PhoneForgotPasswordActivity {
    // createIntent receives the full +86 number; the forgot screen is then expected to show it
    // without the prefix.
    val login = Robolectric.buildActivity(PhoneLoginActivity::class.java, PhoneLoginActivity.createIntent(app, phoneNumber)).setup().get()
    login.findViewById<android.view.View>(R.id.forgot_password)!!.performClick()
    // The started intent is read straight after the click with no idle, so this relies on the
    // forgot link starting its screen within the click itself.
    return Robolectric.buildActivity(PhoneForgotPasswordActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
  }

  /** Asks a reset code for the account of [phoneNumber], verifies it and answers the new password screen. */
  private fun openResetScreen(phoneNumber: String): PhoneResetPasswordActivity {
    // The account must exist on the server before the forgot screen asks for a code, or the
    // no-account path is taken.
    server.phoneAccount(phoneNumber, "old horse")
    val forgot = openForgotScreen(phoneNumber)
    // the login's number, without its country code
    assertEquals(phoneNumber.removePrefix("+86"), forgot.findViewById<EditText>(R.id.phone)!!.text.toString())
    forgot.findViewById<ProgressButton>(R.id.next_button)!!.performClick()
    // peekNextStartedActivity leaves the intent in the shadow's list, so the next line can still
    // take it with nextStartedActivity.
    idleUntil { shadowOf(forgot).peekNextStartedActivity() != null }
    val code = Robolectric.buildActivity(PhoneVerifyActivity::class.java, shadowOf(forgot).nextStartedActivity).setup().get()
    // The code the server recorded for this number is set in full; the code screen checks it and
    // finishes without a button press.
    code.binding.verificationCode.setText(server.textedCode(phoneNumber))
    idleUntil { code.isFinishing }
    return Robolectric.buildActivity(PhoneResetPasswordActivity::class.java, shadowOf(code).nextStartedActivity).setup().get()
  }

  @Test
  fun aForgottenPasswordIsResetByCodeAndTheNewOneLogsInAndGoesHome() {
    val reset = openResetScreen("+8613500135000")
    reset.findViewById<EditText>(R.id.password)!!.setText("new horse")
    reset.findViewById<ProgressButton>(R.id.confirm_button)!!.performClick()

    idleUntil { reset.isFinishing }
    assertEquals("com.lorretor.crossplatform.home.feature.v2.HomeXV2Activity", shadowOf(app).nextStartedActivity.component!!.className)
    // The server's signIn for the same number answers the account whose password was reset, so
    // equal ids show the app signed in as it.
    assertEquals(server.signIn("+8613500135000").first.id, app.startupTask.userContextManager.getUserContext()!!.id)
    // the old password no longer logs in
    assertEquals(com.lorretor.profile.service.LoginException::class.java,
      app.startupTask.loginService.loginWithPhone("+8613500135000", "old horse").blockingGet()!!::class.java)
  }

  @Test
  fun aNumberWithNoAccountIsShownAtTheField() {
    // No account is registered for this number, so the next button gets the server's no-account
    // answer.
    val forgot = openForgotScreen("+8613400134000")
    forgot.findViewById<ProgressButton>(R.id.next_button)!!.performClick()

    val layout = forgot.findViewById<TextInputLayout>(R.id.phone_layout)!!
    val message = forgot.getString(R.string.phone_forgot_password_no_account)
    idleUntil { layout.error?.toString() == message }
    assertEquals(message, layout.error.toString())
    // No code was texted and no screen started, so the refusal stops the flow before the code
    // screen.
    assertNull(server.textedCode("+8613400134000"))
    assertNull(shadowOf(forgot).nextStartedActivity)
  }

  @Test
  fun aNewPasswordTheServerRefusesIsShownAtTheFieldAndTheOldOneStays() {
    val reset = openResetScreen("+8613300133000")
    // "short" is refused by the server, and the reset screen reports it with the sign-up screen's
    // password message.
    reset.findViewById<EditText>(R.id.password)!!.setText("short")
    reset.findViewById<ProgressButton>(R.id.confirm_button)!!.performClick()

    val layout = reset.findViewById<TextInputLayout>(R.id.password_layout)!!
    val message = reset.getString(R.string.phone_signup_password_invalid)
    idleUntil { layout.error?.toString() == message }
    assertEquals(message, layout.error.toString())
    assertFalse(reset.isFinishing)
    // loginWithPhone answers null when the login succeeds, unlike the LoginException it answers
    // for the old password after a completed reset. The refused reset therefore left the old
    // password working.
    assertNull(app.startupTask.loginService.loginWithPhone("+8613300133000", "old horse").blockingGet())
  }
}
