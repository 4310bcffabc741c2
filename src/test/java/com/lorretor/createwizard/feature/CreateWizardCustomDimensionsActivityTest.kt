/*
 * Runs CreateWizardCustomDimensionsActivity under the real EditorApplication against a stub API
 * server and checks what pressing done does. A test signs in through the stub, stores its cookies
 * in the component and waits for a valid user, then starts the screen with a size of 1920 by 1080
 * pixels. The width and height fields share one layout, so input reaches the EditText inside each
 * field. pressDone fires the toolbar's done item and idles the looper. The tests cover scaling
 * with locked proportions, unit conversion, the range dialog, a comma locale and the redirect to
 * sign-in.
 */
package com.lorretor.createwizard.feature

import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import api.config.ApiConfig
import apistub.ApiStubServer
import app.core.releaseTestWorkManager
import com.lorretor.app.editor.EditorApplication
import com.lorretor.crossplatform.editor.dto.EditorDocumentContext
import com.lorretor.crossplatform.editor.feature.EditorXLaunchArgs
import com.lorretor.custom.dimensions.ui.R
import com.lorretor.doctype.UnitDimensions
import com.lorretor.doctype.dto.DoctypeV2Proto.Units
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.AfterClass
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The create wizard's custom size screen, under the real application and component. */
@RunWith(RobolectricTestRunner::class)
class CreateWizardCustomDimensionsActivityTest {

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

  private fun signIn() {
    val origin = server.origin.toHttpUrl()
    // The stub's sign-in returns cookie header strings, which are parsed against the origin before
    // being stored.
    val (_, cookies) = server.signIn("user@example.com")
    val component = (RuntimeEnvironment.getApplication() as EditorApplication).startupTask
    component.cookiePreferences.storeCookies(origin, cookies.map { Cookie.parse(origin, it)!! })
    // Waits until the stored cookies make the user context valid.
    while (!component.userContextManager.isUserContextValid()) Thread.sleep(10)
  }

  /** The screen as the wizard starts it: with the size of the chosen category. */
  private fun start(dimensions: UnitDimensions) = Robolectric.buildActivity(CreateWizardCustomDimensionsActivity::class.java,
      Intent(RuntimeEnvironment.getApplication(), CreateWizardCustomDimensionsActivity::class.java)
          .putExtra("custom_dimensions_arg_dimensions", dimensions as Parcelable)).setup().get()

  /**
   * Both size fields include the same layout, so the EditText is found by dimension_input inside
   * the given field.
   */
  private fun CreateWizardCustomDimensionsActivity.input(id: Int) =
      requireViewById<android.view.View>(id).requireViewById<EditText>(R.id.dimension_input)

  private fun CreateWizardCustomDimensionsActivity.pressDone() {
    // Runs the done menu item as a tap would, then idles so its work, the editor start or the
    // dialog, happens before the asserts.
    requireViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.done, 0)
    shadowOf(Looper.getMainLooper()).idle()
  }

  @Test
  fun enteredSizeOpensTheEditorOnANewDesign() {
    signIn()
    val activity = start(UnitDimensions(1920.0, 1080.0, Units.PIXELS))
    // Pixels show as whole numbers: 1920.0 appears as 1920.
    assertEquals("1920", activity.input(R.id.width_input).text.toString())

    // With the proportions locked, a new width scales the height.
    activity.requireViewById<SwitchCompat>(R.id.proportions_switch).isChecked = true
    activity.input(R.id.width_input).setText("960")
    // The ratio is 1080/1920 = 0.5625, so a width of 960 gives 960 × 0.5625 = 540.
    assertEquals("540", activity.input(R.id.height_input).text.toString())

    activity.pressDone()
    val editor = shadowOf(activity).nextStartedActivity
    assertEquals("com.lorretor.crossplatform.editor.feature.v2.EditorXV2Activity", editor.component!!.className)
    @Suppress("DEPRECATION")
    val mode = editor.getParcelableExtra<EditorXLaunchArgs>("launch_arguments")!!.mode as EditorXLaunchArgs.Mode.DocumentContext
    val path = (mode.editorDocumentContext as EditorDocumentContext.EditPath).path
    // The size goes into a create path as doubles with the unit name: width=960.0, height=540.0,
    // units=PIXELS.
    assertEquals("/design?create&width=960.0&height=540.0&units=PIXELS", path.toString())
    // The screen finishes once the editor is started.
    assertTrue(activity.isFinishing)
  }

  @Test
  fun otherUnitsConvertAndASizeOutOfRangeIsRefused() {
    signIn()
    val activity = start(UnitDimensions(1920.0, 1080.0, Units.PIXELS))
    val spinner = activity.requireViewById<Spinner>(R.id.dimensions_spinner)
    // Inches, at 96 px to the inch; the fields and their units follow.
    spinner.onItemSelectedListener!!.onItemSelected(spinner, null, 1, 1)
    // 1920 / 96 = 20.00 and 1080 / 96 = 11.25, shown to two decimals.
    assertEquals("20.00", activity.input(R.id.width_input).text.toString())
    assertEquals("11.25", activity.input(R.id.height_input).text.toString())
    // The unit label inside each field switches to in.
    assertEquals("in", activity.requireViewById<android.view.View>(R.id.width_input)
        .requireViewById<TextView>(R.id.dimension_hint).text.toString())

    // 100 inches is more than the editor takes: a dialog names the range and no editor opens.
    activity.input(R.id.width_input).setText("100")
    // 100 in is 9600 px at 96 px to the inch.
    activity.pressDone()
    assertNull(shadowOf(activity).nextStartedActivity)
    val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
    assertTrue(dialog.isShowing)
    // The bounds are in the selected unit. At 96 px to the inch, 0.42 in and 52.08 in are about 40
    // px and 5000 px.
    assertEquals("Width and height must be from 0.42 to 52.08 in.",
        dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    // A refused size keeps the screen open.
    assertEquals(false, activity.isFinishing)
  }

  @Test
  @Config(qualifiers = "de-rDE")
  fun decimalSizeEditedUnderACommaLocaleOpensTheEditorAtTheEditedSize() {
    signIn()
    val activity = start(UnitDimensions(1920.0, 1080.0, Units.PIXELS))
    val spinner = activity.requireViewById<Spinner>(R.id.dimensions_spinner)
    spinner.onItemSelectedListener!!.onItemSelected(spinner, null, 1, 1)
    // The user changes the whole inches of the shown width and keeps its decimals.
    val width = activity.input(R.id.width_input)
    // Only the first 20 is swapped, so the locale's own decimal separator and the two decimals
    // stay as shown. The width must then parse back as 30.0.
    width.setText(width.text.toString().replaceFirst("20", "30"))

    activity.pressDone()
    @Suppress("DEPRECATION")
    val mode = shadowOf(activity).nextStartedActivity.getParcelableExtra<EditorXLaunchArgs>("launch_arguments")!!.mode
        as EditorXLaunchArgs.Mode.DocumentContext
    // The path uses a dot whatever the locale, and the untouched height stays 11.25 in INCHES.
    assertEquals("/design?create&width=30.0&height=11.25&units=INCHES",
        (mode.editorDocumentContext as EditorDocumentContext.EditPath).path.toString())
  }

  @Test
  fun withoutSignedInUserOpensTheSignIn() {
    // No signIn call, so no user cookie is stored.
    val activity = start(UnitDimensions(1920.0, 1080.0, Units.PIXELS))
    // Without a user, the screen starts LoginXActivity and then finishes.
    assertEquals("com.lorretor.crossplatform.auth.feature.v2.LoginXActivity",
        shadowOf(activity).nextStartedActivity.component!!.className)
    assertTrue(activity.isFinishing)
  }
}
