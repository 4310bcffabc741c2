/*
 * Runs the sign-in screens against a stub API server whose origin is set as a system property once
 * for the class. Helpers chain the screens. submitEmail opens EmailActivity from a plain caller,
 * types the email and presses next. next waits for the screen that one starts and builds it. login
 * adds the password and presses log in. Each test first signs up its own email on the server, so
 * the server's answers decide which screen follows, and assertHomeAs checks the home start and the
 * signed-in user's id.
 */
package com.lorretor.app.editor.login.email

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import api.config.ApiConfig
import apistub.ApiStubServer
import app.core.releaseTestWorkManager
import cn.canva.editor.R
import com.google.android.material.textfield.TextInputLayout
import com.lorretor.app.editor.EditorApplication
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

/**
 * The email sign-in: the email screen opens the login of an email that has an account, which signs in with its
 * password (or its texted second factor) and goes home; the login's password reset.
 */
@RunWith(RobolectricTestRunner::class)
class EmailLoginActivityTest {

  companion object {
    private lateinit var server: ApiStubServer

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

  /**
   * Returns once done() is true or 30 s have passed. It never fails on its own, so the assertion
   * after each call reports a timeout.
   */
  private fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!done() && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(20)
    }
  }

  /** The screen that [activity] starts next (waiting for it), built and shown. */
  private fun <T : Activity> next(activity: Activity, type: Class<T>): T {
    var intent: Intent? = null
    // The condition also captures the first started intent, so it is taken from the queue only
    // once.
    idleUntil { shadowOf(activity).nextStartedActivity?.also { intent = it } != null }
    assertEquals(type.name, intent!!.component!!.className)
    // The intent is asserted before it is built, so a wrong screen fails with its class name
    // instead of building the wrong activity.
    return Robolectric.buildActivity(type, intent).setup().get()
  }

  /** Types [email] on the email screen, as the start screen opens it, and presses continue. */
  private fun submitEmail(email: String): EmailActivity {
    // A plain Activity launches the email screen, and its shadow records the intent that
    // EmailActivity.start builds.
    val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
    EmailActivity.start(caller, caller.intent, null)
    val screen = Robolectric.buildActivity(EmailActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
    screen.findViewById<EditText>(R.id.email)!!.setText(email)
    // Runs the main-thread work that setting the text posted before the button is pressed.
    shadowOf(Looper.getMainLooper()).idle()
    screen.findViewById<View>(R.id.next_button)!!.performClick()
    return screen
  }

  private fun login(email: String, password: String): EmailLoginActivity {
    val screen = next(submitEmail(email), EmailLoginActivity::class.java)
    screen.findViewById<EditText>(R.id.password)!!.setText(password)
    screen.findViewById<View>(R.id.login_button)!!.performClick()
    return screen
  }

  private fun assertHomeAs(email: String) {
    val home = shadowOf(app).nextStartedActivity
    assertEquals("com.lorretor.crossplatform.home.feature.v2.HomeXV2Activity", home.component!!.className)
    // Masking with the flag checks only that CLEAR_TASK is set, whatever other flags the intent
    // carries.
    assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, home.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
    // The first part of server.signIn holds the user that the server knows for the email, and its
    // id must match the app's user context.
    assertEquals(server.signIn(email).first.id, app.startupTask.userContextManager.getUserContext()!!.id)
  }

  @Test
  fun anEmailWithAnAccountLogsInWithItsPasswordAndGoesHome() {
    server.signUp("known@example.com", "correct horse")
    val screen = login("known@example.com", "correct horse")
    // The login screen finishes once the sign-in succeeds, and only then has home been started.
    idleUntil { screen.isFinishing }
    assertHomeAs("known@example.com")
  }

  @Test
  fun aNewEmailGoesOnToTheSignUp() {
    next(submitEmail("fresh@example.com"), EmailSignUpActivity::class.java)
  }

  @Test
  fun aWrongPasswordIsShownAtTheFieldUntilEdited() {
    server.signUp("wrong@example.com", "correct horse")
    val screen = login("wrong@example.com", "battery staple")
    val layout = screen.findViewById<TextInputLayout>(R.id.password_layout)!!
    val message = screen.getString(R.string.email_login_wrong_password)
    // The error appears after the server's answer, so the test waits for the message text instead
    // of checking at once.
    idleUntil { layout.error?.toString() == message }
    assertEquals(message, layout.error.toString())
    assertFalse(screen.isFinishing)
    // Any edit to the password, even one still wrong, clears the field's error.
    screen.findViewById<EditText>(R.id.password)!!.setText("correct hors")
    shadowOf(Looper.getMainLooper()).idle()
    assertNull(layout.error)
  }

  @Test
  fun anAccountWithASecondFactorSignsInWithTheTextedCode() {
    server.signUp("mfa@example.com", "correct horse")
    server.requireMfa("mfa@example.com", "+8613700137000")
    val code = next(login("mfa@example.com", "correct horse"), MfaVerifyActivity::class.java)
    // The phone number given to requireMfa ends in "7000", and the label must show those digits.
    assertTrue(code.findViewById<TextView>(R.id.label)!!.text.contains("7000"))
    // a wrong code shows its error and signs no one in
    val layout = code.findViewById<TextInputLayout>(R.id.verification_layout)!!
    val field = code.findViewById<EditText>(R.id.verification_code)!!
    val texted = server.textedCode("+8613700137000")!!
    // Picks a six-digit code that always differs from the texted one: "111111" if the texted code
    // is "000000", and "000000" otherwise.
    field.setText(if (texted == "000000") "111111" else "000000")
    // No button is pressed, because entering the code is enough for the screen to check it.
    idleUntil { layout.error != null }
    assertEquals(code.getString(R.string.mfa_invalid_code), layout.error.toString())
    // The right code then signs in and finishes the screen.
    field.setText(texted)
    idleUntil { code.isFinishing }
    assertHomeAs("mfa@example.com")
  }

  @Test
  fun theForgottenPasswordEmailsAResetLinkToAnAccountOnly() {
    server.signUp("forgot@example.com", "correct horse")
    val login = next(submitEmail("forgot@example.com"), EmailLoginActivity::class.java)
    login.findViewById<View>(R.id.forgot_password)!!.performClick()
    val reset = next(login, EmailForgotPasswordActivity::class.java)
    // The reset screen opens with the login's email already filled in.
    assertEquals("forgot@example.com", reset.findViewById<EditText>(R.id.email)!!.text.toString())
    reset.findViewById<View>(R.id.send_button)!!.performClick()
    idleUntil { "forgot@example.com" in server.resetLinksSent }
    assertTrue("forgot@example.com" in server.resetLinksSent)
    // the screen takes the answer (the button ends its loading, which ignores a click) before the next email
    val sent = reset.getString(R.string.forgot_password_email_sent)
    idleUntil { reset.findViewById<View>(R.id.send_button)!!.findViewById<TextView>(R.id.text)!!.text == sent }

    // an email without an account: its error at the field, no link
    reset.findViewById<EditText>(R.id.email)!!.setText("nobody@example.com")
    // Runs the work posted by the text change before the second click.
    shadowOf(Looper.getMainLooper()).idle()
    reset.findViewById<View>(R.id.send_button)!!.performClick()
    val layout = reset.findViewById<TextInputLayout>(R.id.email_layout)!!
    idleUntil { layout.error != null }
    assertEquals(reset.getString(R.string.login_email_not_found), layout.error.toString())
    // The server is told of no reset link for an email without an account.
    assertFalse("nobody@example.com" in server.resetLinksSent)
  }
}
