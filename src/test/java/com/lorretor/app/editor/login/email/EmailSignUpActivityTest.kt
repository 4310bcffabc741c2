/*
 * Drives the email sign-up password screen under Robolectric against a local ApiStubServer, whose
 * origin is set as a system property before any test runs. Each test builds the screen from an
 * intent carrying the email, types a password, clicks sign-up, and then pumps the main looper with
 * idleUntil until the screen finishes or shows an error. Success is checked by the started home
 * intent's class and clear-task flag, and by the signed-in user id matching the id the server
 * returns for the same email. Failure is checked by the password layout's error and by the
 * strength hint's visibility.
 */
package com.lorretor.app.editor.login.email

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
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The email sign-up: the password screen that the email screen opens for a new email makes its account and goes home. */
@RunWith(RobolectricTestRunner::class)
class EmailSignUpActivityTest {

  companion object {
    /**
     * Set once in startServer and shared by every test in the class until stopServer closes it.
     */
    private lateinit var server: ApiStubServer

    @BeforeClass
    @JvmStatic
    fun startServer() {
      server = ApiStubServer()
      // Must be set before any activity is built, because the app reads this property to decide
      // where its API calls go.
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
    // Polls for at most 30 seconds. Each round runs the queued main-looper work, then sleeps 20 ms
    // so background work can post its result. On timeout it returns quietly, and the assertion
    // that follows fails instead.
    val end = System.currentTimeMillis() + 30_000
    while (!done() && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(20)
    }
  }

  /** The screen as the email screen starts it for an email with no account. */
  private fun openSignUpScreen(email: String): EmailSignUpActivity =
    Robolectric.buildActivity(EmailSignUpActivity::class.java,
      Intent(app, EmailSignUpActivity::class.java).putExtra("email", email)).setup().get()

  @Test
  fun aNewEmailSignsUpWithItsPasswordAndGoesHome() {
    val screen = openSignUpScreen("new@example.com")
    val button = screen.findViewById<View>(R.id.signup_button)!!
    // The button starts disabled while the password field is empty, so the click only means
    // something after text is set.
    assertFalse(button.isEnabled)
    screen.findViewById<EditText>(R.id.password)!!.setText("correct horse")
    button.performClick()

    idleUntil { screen.isFinishing }
    val home = shadowOf(app).nextStartedActivity
    assertEquals("com.lorretor.crossplatform.home.feature.v2.HomeXV2Activity", home.component!!.className)
    // The bitwise and keeps only the clear-task bit, so other flags on the intent cannot affect
    // the check.
    assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, home.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
    // signed in as the new account of the email
    assertEquals(server.signIn("new@example.com").first.id, app.startupTask.userContextManager.getUserContext()!!.id)
  }

  @Test
  fun aShortPasswordShowsTheHintAndTheServersRefusalAtTheField() {
    val screen = openSignUpScreen("short@example.com")
    val password = screen.findViewById<EditText>(R.id.password)!!
    password.setText("short")
    // Runs the queued main-looper work so the hint reflects the typed text before it is read.
    shadowOf(Looper.getMainLooper()).idle()
    val hint = screen.findViewById<TextView>(R.id.strength_hint)!!
    assertEquals(View.VISIBLE, hint.visibility)
    assertEquals(screen.getString(R.string.email_signup_strength_hint), hint.text.toString())
    screen.findViewById<View>(R.id.signup_button)!!.performClick()

    val layout = screen.findViewById<TextInputLayout>(R.id.password_layout)!!
    val message = screen.getString(R.string.email_signup_password_invalid)
    // Waits for the server's answer to reach the field: "short" both triggers the local hint and
    // is refused by the server, which takes a round trip.
    idleUntil { layout.error?.toString() == message }
    assertEquals(message, layout.error.toString())
    assertFalse(screen.isFinishing)
    // editing the password clears it, and a long enough one the hint
    password.setText("long enough")
    shadowOf(Looper.getMainLooper()).idle()
    assertNull(layout.error)
    assertEquals(View.GONE, hint.visibility)
  }
}
