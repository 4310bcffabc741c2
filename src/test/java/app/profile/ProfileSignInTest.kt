package app.profile

import android.os.Looper
import api.config.ApiConfig
import apistub.ApiStubServer
import app.bindings.ApplicationModule
import app.injection.AppModule
import app.injection.DaggerAppComponent
import app.injection.EditorModule
import app.launch.ColdStartTimer
import app.modules.CoreModule
import app.network2.OriginUrls
import app.time.Clock
import app.timing.SplitStopwatch
import com.lorretor.crossplatform.common.plugin.PluginModule
import com.lorretor.logout.dto.LogoutApiProto.LogoutUserApiRequest
import com.lorretor.profile.dto.ProfileProto.UpdateUserRequest
import io.reactivex.observers.BaseTestConsumer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.FormBody
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.HttpException
import kotlin.time.Duration.Companion.nanoseconds

/** Sign-in against the API stand-in through the component's API client: the user it stores, profile calls, sign-out. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, sdk = [35])
class ProfileSignInTest {

  private val server = ApiStubServer().also { System.setProperty(ApiConfig.ORIGIN_PROPERTY, it.origin) }
  private val app = RuntimeEnvironment.getApplication()
  private val component = DaggerAppComponent.AppComponentImpl(
      PluginModule(), AppModule(), EditorModule(), app, Looper.getMainLooper(), SplitStopwatch(),
      ApplicationModule.create(app), CoreModule(), CoroutineScope(SupervisorJob() + Dispatchers.Default),
      ColdStartTimer(0.nanoseconds, Clock()), "instance-1",
  )

  @After fun stop() = server.close()

  private fun signIn(email: String) {
    val url = OriginUrls(component.siteOrigin).ajaxUrl + "login"
    component.apiHttpClient.newCall(Request.Builder().url(url).post(FormBody.Builder().add("email", email).build()).build())
        .execute().close()
  }

  /** Runs the main looper (where the client delivers) until [consumer] ends. */
  private fun <C : BaseTestConsumer<*, C>> await(consumer: C): C {
    val deadline = System.currentTimeMillis() + 30_000
    while (consumer.completions() == 0L && consumer.errorCount() == 0 && consumer.valueCount() == 0) {
      check(System.currentTimeMillis() < deadline) { "no answer in time" }
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    return consumer
  }

  private fun awaitUser(present: Boolean) {
    val deadline = System.currentTimeMillis() + 30_000
    while ((component.userContextManager.getUserContext() != null) != present) {
      check(System.currentTimeMillis() < deadline) { "user context did not change" }
      Thread.sleep(10)
    }
  }

  @Test
  fun signInStoresUserWhoseProfileUpdatesAndSignOutClearsIt() {
    signIn("ada@example.com")
    awaitUser(present = true)
    val userId = component.userContextManager.getUserContext()!!.id

    val update = UpdateUserRequest().apply { set("displayName", "Ada") }
    await(component.profileApi.updateUser(userId, update).test()).assertNoErrors()
    val details = await(component.profileApi.getUserDetails(userId, listOf("A")).test()).values().single()
    assertEquals("ada@example.com", details.email)
    assertEquals("Ada", details.displayName)

    await(component.profileApi.logout(LogoutUserApiRequest(false, LogoutUserApiRequest.LogoutUserScope.CURRENT_USER, LogoutUserApiRequest.LogoutSessionScope.CURRENT_SESSION)).test()).assertComplete()
    awaitUser(present = false)
    assertNull(component.userContextManager.getUserContext())
  }

  @Test
  fun anotherUsersProfileIsRefusedAndWithoutSessionUnauthorized() {
    val unsigned = await(component.profileApi.getUserDetails("nobody", emptyList()).test()).errors().single()
    assertEquals(401, (unsigned as HttpException).code())

    signIn("bob@example.com")
    awaitUser(present = true)
    val refused = await(component.profileApi.getUserDetails("someone-else", emptyList()).test()).errors().single()
    assertTrue(refused is HttpException && refused.code() == 403)
  }
}
