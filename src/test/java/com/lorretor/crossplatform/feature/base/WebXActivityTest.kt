/*
 * Checks what WebXActivity does when creating its page host throws. BrokenPageScreen fills the
 * injected fields itself in onBeforeInject and supplies a WebView dependencies factory that always
 * throws. Because WebXTestApplication's injector does nothing, those hand-set values are the ones
 * the activity uses. The test expects the screen to start the WebView error dialog, finish itself
 * and clear the active screen-load span.
 */
package com.lorretor.crossplatform.feature.base

import android.app.Application
import android.os.Bundle
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import dependencies.WebViewDependenciesFactory
import android.widget.FrameLayout
import app.bridge2.CapabilityEvents
import com.lorretor.analytics.tracking.TrackingLocation
import cookies.HostOnlyCookiesLifecycleObserver
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import featureflags.EpicFeatureFlags
import flagapi.Flag
import flagapi.FlagOption
import featureflags.FlagReader
import featureflags.IntegerDebugFlag
import featureflags.VisibilityDebugFlag
import location.PageLocation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import screenload.ScreenLoadTracker
import telemetry.trace.NoopSpan

/** WebXActivity's start when its page host cannot be built: the WebView error dialog instead of the page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = WebXTestApplication::class, sdk = [35])
class WebXActivityTest {

  @Test
  fun pageHostFailureShowsErrorDialogAndFailsScreenLoad() {
    // Sets an active span before the screen is created, so the failure path has a span to end.
    // Afterwards the span is expected to be cleared.
    ScreenLoadTracker.getInstance().activeSpanRef.set(NoopSpan())
    // Only create() is run, because the page host is built and fails during creation.
    val activity = Robolectric.buildActivity(BrokenPageScreen::class.java).create().get()

    assertEquals(
      "com.lorretor.crossplatform.feature.WebviewErrorDialogActivity",
      shadowOf(activity).nextStartedActivity.component!!.className
    )
    assertTrue(activity.isFinishing)
    assertNull(ScreenLoadTracker.getInstance().activeSpan())
  }
}

class WebXTestApplication : Application(), HasAndroidInjector {
  /**
   * An injector that does nothing, so dependency injection leaves BrokenPageScreen's fields
   * exactly as onBeforeInject set them.
   */
  override fun androidInjector() = AndroidInjector<Any> { }
}

/** A WebX screen whose page host factory throws (as a WebView that cannot be created does). */
class BrokenPageScreen : WebXActivity() {
  override fun onBeforeInject() {
    // A flag reader that returns each flag's default value and reports false for enabled and range
    // checks. getEnumValue throws if it is ever called.
    flags = EpicFeatureFlags(object : FlagReader {
      override fun <T> getValue(flag: Flag<T>): T = flag.defaultValue
      override fun <R, E : FlagOption<R>> getEnumValue(enumFlag: VisibilityDebugFlag<R, E>): E = error("unused")
      override fun isEnabled(flag: Flag<Boolean>) = false
      override fun isInRange(flag: IntegerDebugFlag) = false
    })
    hostOnlyCookiesLifecycleObserver = object : HostOnlyCookiesLifecycleObserver {}
    trackingLocationFactory = { TrackingLocation.values().first() }
    pageLocationFactory = { PageLocation("broken") }
    // Every call to create throws, standing in for a WebView that cannot be built. This is the
    // failure the activity must turn into the error dialog.
    webViewDependenciesFactory = object : WebViewDependenciesFactory {
      override fun create(
        activity: AppCompatActivity, trackingLocationFactory: () -> TrackingLocation, pageLocation: String,
        touchInterceptor: ((MotionEvent) -> Boolean)?, preload: Boolean
      ): WebViewFeatureDependencies = throw IllegalStateException("no WebView")
    }
  }

  /**
   * The page lifecycle hooks do nothing, so the only behaviour under test is the failure handling
   * during creation. The root layout is a plain FrameLayout.
   */
  override fun onNativeEvent(event: CapabilityEvents.Event) = Unit
  override fun onPreloadPage() = Unit
  override fun onPreparePage() = Unit
  override fun onPageStopped() = Unit
  override fun onRestoreWebState(savedInstanceState: Bundle?) = Unit
  override fun createRootLayout() = FrameLayout(this)
}
