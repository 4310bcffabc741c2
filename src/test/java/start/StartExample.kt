package start

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.InitializationProvider
import org.robolectric.RuntimeEnvironment
import api.config.ApiConfig
import apistub.ApiStubServer
import java.io.File
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * How a user starts the app here: Robolectric does Android's part. Starts the local API stand-in and points the origin
 * setting at it, starts the launcher Activity that the manifest names (under the manifest's application), accepts the
 * consent dialog when it asks, follows each Activity the screen starts, and prints the screen it reaches (its Activity
 * class and view tree); the screen's picture goes to target/start-screen.png.
 * Run: `mvn -q -o test -Dtest=StartExample` (add `-Dstart.decline=true` to decline the consent dialog instead).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartExample {

  companion object {
    private var server: ApiStubServer? = null

    @BeforeClass
    @JvmStatic
    fun startServer() {
      server = ApiStubServer().also { System.setProperty(ApiConfig.ORIGIN_PROPERTY, it.origin) }
    }

    @AfterClass
    @JvmStatic
    fun stopServer() {
      server?.close()
    }
  }

  @Test
  fun start() {
    val context = RuntimeEnvironment.getApplication()
    println("application: ${context.javaClass.name}, API origin: ${System.getProperty(ApiConfig.ORIGIN_PROPERTY)}")
    // Android creates the manifest's startup provider as the process starts (it starts the process lifecycle).
    Robolectric.setupContentProvider(InitializationProvider::class.java)
    var intent: Intent? = context.packageManager.getLaunchIntentForPackage(context.packageName)
    var activity: Activity? = null
    while (intent != null) {
      val name = intent.component!!.className
      @Suppress("UNCHECKED_CAST")
      val type = runCatching { Class.forName(name) as Class<Activity> }.getOrNull()
      if (type == null) {
        println("next: $name (not in the build yet)")
        break
      }
      println("start ${type.name}")
      activity = Robolectric.buildActivity(type, intent).setup().get()
      settle()
      answerDialog()
      intent = null
      // A screen that routes on (the splash) does so once its background lookups answer: wait a while for it.
      for (i in 0 until 100) {
        // Robolectric logs every start in both of its lists (plain and for-result): read one list, so each start is
        // followed once.
        intent = shadowOf(activity).nextStartedActivityForResult?.intent
        if (intent != null || activity.isFinishing) break
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        Thread.sleep(20)
      }
    }
    val screen = activity ?: return println("screen: none reached")
    println("screen: ${screen.javaClass.name}${if (screen.isFinishing) " (finished)" else ""}")
    printTree(screen.window.decorView, "  ")
    val root = screen.window.decorView
    if (root.width > 0 && root.height > 0) {
      val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
      root.draw(Canvas(bitmap))
      val png = File("target/start-screen.png")
      png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
      println("picture: ${png.path}")
    }
  }

  /** Runs what the screen posted to the main thread, giving background work a moment to post its results. */
  private fun settle() {
    repeat(20) {
      // The main looper's clock moves only when told, as a device's clock would: timeouts posted to it run.
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
      Thread.sleep(50)
    }
    shadowOf(Looper.getMainLooper()).idle()
  }

  /** A dialog the start shows (the consent gate) is answered as a user would: its agree (or cancel) button. */
  private fun answerDialog() {
    val dialog: Dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } ?: return
    val decline = System.getProperty("start.decline") == "true"
    val name = if (decline) "cancel_button" else "agree_button"
    val root = dialog.window!!.decorView
    val id = root.resources.getIdentifier(name, "id", root.context.packageName)
    val button = root.findViewById<View>(id)!!
    println("dialog: ${textOf(root).joinToString(" | ")}; pressing $name")
    button.performClick()
    settle()
  }

  private fun textOf(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
    is ViewGroup -> (0 until view.childCount).flatMap { textOf(view.getChildAt(it)) }
    else -> emptyList()
  }

  private fun printTree(view: View, indent: String) {
    val id = if (view.id != View.NO_ID) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
    val text = (view as? TextView)?.text?.takeIf { it.isNotBlank() }?.let { " \"$it\"" } ?: ""
    val shown = if (view.visibility == View.VISIBLE) "" else " (hidden)"
    println("$indent${view.javaClass.simpleName}$id$text$shown")
    if (view is ViewGroup) {
      for (i in 0 until view.childCount) printTree(view.getChildAt(i), "$indent  ")
    }
  }
}
