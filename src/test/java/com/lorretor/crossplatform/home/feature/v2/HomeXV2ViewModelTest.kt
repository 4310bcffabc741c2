/*
 * Builds the app component directly, with the same arguments as the test application, and takes
 * its home view model. open subscribes a test observer to the event subject and then opens an
 * entry point, returning the events recorded by the time the call returns. Tests read the URL of a
 * LoadUrl event and the loader state held in the state subject.
 */
package com.lorretor.crossplatform.home.feature.v2

import android.app.Application
import android.net.Uri
import android.os.Looper
import app.bindings.ApplicationModule
import app.injection.AppModule
import app.injection.DaggerAppComponent
import app.injection.EditorModule
import app.launch.ColdStartTimer
import app.modules.CoreModule
import app.time.Clock
import app.timing.SplitStopwatch
import com.lorretor.crossplatform.common.plugin.PluginModule
import com.lorretor.crossplatform.home.feature.HomeEntryPoint
import home.url.LoaderState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import kotlin.time.Duration.Companion.nanoseconds

/** The page the web home opens for an entry point, and the loader it shows over it, as the component builds it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeXV2ViewModelTest {

  private val app = RuntimeEnvironment.getApplication()
  /**
   * JUnit makes a new instance for each test method, so each test gets a fresh component and view
   * model.
   */
  private val component = DaggerAppComponent.AppComponentImpl(
      PluginModule(), AppModule(), EditorModule(), app, Looper.getMainLooper(), SplitStopwatch(),
      ApplicationModule.create(app), CoreModule(), CoroutineScope(SupervisorJob() + Dispatchers.Default),
      ColdStartTimer(0.nanoseconds, Clock()), "instance-1",
  )
  private val viewModel = component.homeXV2ViewModel()

  private fun open(entryPoint: HomeEntryPoint, errorMessage: String? = null): List<HomeXV2ViewModel.Event> {
    // Only events the observer holds when openEntryPoint returns are included; anything emitted
    // later is not.
    val events = viewModel.eventSubject.test()
    // Splash is allowed, and the error message becomes the dialog body.
    viewModel.openEntryPoint(entryPoint, allowSplash = true, dialogTitle = null, dialogBody = errorMessage)
    return events.values()
  }

  /**
   * Throws ClassCastException if the event is not a LoadUrl.
   */
  private fun path(event: HomeXV2ViewModel.Event) = Uri.parse((event as HomeXV2ViewModel.Event.LoadUrl).url).path

  @Test
  fun teamsOpensItsSectionOnTheOriginAndABlankSectionTheBareTeamsPage() {
    val url = (open(HomeEntryPoint.Teams("members")).single() as HomeXV2ViewModel.Event.LoadUrl).url
    assertEquals(component.siteOrigin.trimEnd('/') + "/teams/members", url.substringBefore('?'))
    // A blank section, " ", opens the bare /teams page.
    assertEquals("/teams", path(open(HomeEntryPoint.Teams(" ")).single()))
  }

  @Test
  fun theContentCalendarOpensThePlannerWithItsPost() {
    val page = Uri.parse((open(HomeEntryPoint.ContentCalendar("post-1", null)).single() as HomeXV2ViewModel.Event.LoadUrl).url)
    // The post id travels as the "post" query parameter of /planner.
    assertEquals(listOf("/planner", "post-1"), listOf(page.path, page.getQueryParameter("post")))
  }

  @Test
  fun afterTheFirstLoadSentItsAnalyticsAnotherEntryPointShowsNoSplash() {
    open(HomeEntryPoint.RootHome())
    // With analytics sent after the first load, the next entry point uses the static loader.
    viewModel.sendNavigationAnalytics(designEdited = true)
    open(HomeEntryPoint.Discover)
    assertEquals(LoaderState.STATIC_LOADER, viewModel.stateSubject.value!!.loaderState)
  }

  @Test
  fun errorMessageShowsADialogAndAReloadShowsTheStaticLoaderNotTheSplash() {
    val events = open(HomeEntryPoint.RootHome(), errorMessage = "Something went wrong")
    // The dialog is the second event, after the load.
    assertTrue(events[1] is HomeXV2ViewModel.Event.ShowDialog)
    assertEquals(LoaderState.SPLASH_LOADER, viewModel.stateSubject.value!!.loaderState)
    // A reload replaces the splash with the static loader.
    viewModel.reload(reload.ReloadParams())
    assertEquals(LoaderState.STATIC_LOADER, viewModel.stateSubject.value!!.loaderState)
  }
}
