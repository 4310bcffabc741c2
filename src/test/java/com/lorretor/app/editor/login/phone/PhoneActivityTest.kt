/*
 * Walks the phone sign-in screens under Robolectric against a shared ApiStubServer. The number
 * screen leads either to the code and password sign-up screens for a new number, or to the
 * password login screen for a number with an account. Each step builds the next activity from the
 * intent the previous one started, so the tests follow the same chain of hand-offs the app makes,
 * and submit and openLoginScreen hold the shared first steps. Numbers are typed without a country
 * code, while the server is queried with +86 in front; for example, 13800138000 becomes
 * +8613800138000. Success is judged by the home intent and by the signed-in user id matching the
 * server's account for that number.
 */
package com.lorretor.app.editor.login.phone

import android.content.Intent
import android.os.Looper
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

/** The phone sign-in: a new number signs up by code and password and goes home; one with an account logs in with its password. */
@RunWith(RobolectricTestRunner::class)
class PhoneActivityTest {

  companion object {
    /**
     * Created in startServer and shared by all tests in the class; closed in stopServer.
     */
    private lateinit var server: ApiStubServer

    @BeforeClass
    @JvmStatic
    fun startServer() {
      server = ApiStubServer()
      // Set before any screen is built, so the app's API calls reach the local server.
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
    // Polls for up to 30 seconds, idling the main looper and then sleeping 20 ms so HTTP work on
    // other threads can post back. It returns without failing on timeout, leaving the failure to
    // the assertions that follow.
    val end = System.currentTimeMillis() + 30_000
    while (!done() && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(20)
    }
  }

  /** Types [number] on the number screen and presses next; answers the screen it started. */
  private fun submit(number: String): Pair<PhoneActivity, Intent?> {
    // Each call builds a fresh number screen, so a test can submit again without reusing state.
    val screen = Robolectric.buildActivity(PhoneActivity::class.java).setup().get()
    screen.findViewById<android.widget.EditText>(R.id.phone)!!.setText(number)
    screen.findViewById<ProgressButton>(R.id.next_button)!!.performClick()
    var started: Intent? = null
    // nextStartedActivity removes the intent from the shadow's list as it returns it, so the
    // lambda keeps the first non-null intent in started. If nothing starts within the wait,
    // started stays null and callers fail on their !! check.
    idleUntil { shadowOf(screen).nextStartedActivity?.also { started = it } != null }
    return screen to started
  }

  @Test
  fun aNewNumberSignsUpByCodeAndPasswordAndGoesHome() {
    val (_, started) = submit("13800138000")
    assertEquals(PhoneVerifyActivity::class.java.name, started!!.component!!.className)
    val code = Robolectric.buildActivity(PhoneVerifyActivity::class.java, started).setup().get()
    // Setting the full code is the only trigger: the code screen checks it and finishes by itself,
    // with no button press.
    code.binding.verificationCode.setText(server.textedCode("+8613800138000"))
    idleUntil { code.isFinishing }

    // The sign-up screen is started by the code screen, not the app, so its intent is read from
    // the code screen's shadow.
    val signUp = Robolectric.buildActivity(PhoneSignUpActivity::class.java, shadowOf(code).nextStartedActivity).setup().get()
    val button = signUp.findViewById<ProgressButton>(R.id.signup_button)!!
    // Disabled with an empty password, so the click below counts only because text is set first.
    assertFalse(button.isEnabled)
    signUp.findViewById<android.widget.EditText>(R.id.password)!!.setText("correct horse")
    button.performClick()
    idleUntil { signUp.isFinishing }
    val home = shadowOf(app).nextStartedActivity
    assertEquals("com.lorretor.crossplatform.home.feature.v2.HomeXV2Activity", home.component!!.className)
    assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, home.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
    // signIn on the server for the same number answers the account the app just created, so equal
    // ids prove the app is signed in as that account.
    assertEquals(server.signIn("+8613800138000").first.id, app.startupTask.userContextManager.getUserContext()!!.id)
  }

  /** Submits a number that has an account, with [password], and answers the login screen that it goes on to. */
  private fun openLoginScreen(phoneNumber: String): PhoneLoginActivity {
    // Registers the account on the server first, so submitting the number routes to login instead
    // of sign-up.
    server.phoneAccount("+86$phoneNumber", "correct horse")
    val (_, started) = submit(phoneNumber)
    assertEquals(PhoneLoginActivity::class.java.name, started!!.component!!.className)
    // no sign-up code is texted to a number with an account
    assertNull(server.textedCode("+86$phoneNumber"))
    return Robolectric.buildActivity(PhoneLoginActivity::class.java, started).setup().get()
  }

  @Test
  fun aNumberWithAnAccountLogsInWithItsPasswordAndGoesHome() {
    val login = openLoginScreen("13700137000")
    login.findViewById<android.widget.EditText>(R.id.password)!!.setText("correct horse")
    login.findViewById<ProgressButton>(R.id.login_button)!!.performClick()
    idleUntil { login.isFinishing }
    assertEquals("com.lorretor.crossplatform.home.feature.v2.HomeXV2Activity", shadowOf(app).nextStartedActivity.component!!.className)
    assertEquals(server.signIn("+8613700137000").first.id, app.startupTask.userContextManager.getUserContext()!!.id)
  }

  @Test
  fun aWrongPasswordIsShownAtTheFieldUntilEdited() {
    val login = openLoginScreen("13600136000")
    val password = login.findViewById<android.widget.EditText>(R.id.password)!!
    password.setText("wrong horse")
    login.findViewById<ProgressButton>(R.id.login_button)!!.performClick()
    val layout = login.findViewById<TextInputLayout>(R.id.password_layout)!!
    val message = login.getString(R.string.phone_login_password_invalid)
    idleUntil { layout.error?.toString() == message }
    assertEquals(message, layout.error.toString())
    assertFalse(login.isFinishing)
    // An edit that still differs from the stored password clears the error, so clearing follows
    // any edit, not a correct password.
    password.setText("correct hors")
    shadowOf(Looper.getMainLooper()).idle()
    assertNull(layout.error)
  }

  @Test
  fun aNumberOfTheWrongLengthIsShownAtTheFieldUntilEdited() {
    val screen = Robolectric.buildActivity(PhoneActivity::class.java).setup().get()
    val phone = screen.findViewById<android.widget.EditText>(R.id.phone)!!
    phone.setText("1380013")
    // A seven-digit number is refused at the field after a single idle, with no polling and no
    // screen started.
    screen.findViewById<ProgressButton>(R.id.next_button)!!.performClick()
    shadowOf(Looper.getMainLooper()).idle()

    val layout = screen.findViewById<TextInputLayout>(R.id.phone_layout)!!
    assertEquals(screen.getString(R.string.phone_number_invalid), layout.error.toString())
    assertNull(shadowOf(screen).nextStartedActivity)
    // Eight digits are still fewer than the eleven submitted elsewhere, yet the error clears, so
    // any edit removes it.
    phone.setText("13800138")
    shadowOf(Looper.getMainLooper()).idle()
    assertNull(layout.error)
    assertFalse(screen.isFinishing)
  }
}
