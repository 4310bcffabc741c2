/*
 * Runs TrackerState end to end under Robolectric against a MockWebServer whose address is set as
 * the API origin system property. Received events are stored as common_event rows, packed into
 * open_pack_event rows and posted as one JSON events array. The tests check the request path and
 * event order, and that both kinds of row are deleted after a status_code 0 answer. They also
 * check that an HTTP 500 or a non-zero status_code keeps the pack with fail_count 1.
 */
package app.event

import android.database.DatabaseUtils
import android.os.Looper
import api.config.ApiConfig
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** The Douyin event tracker: events it receives are stored, packed and uploaded to the origin setting by its sync worker. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EventUploadTest {

  /**
   * The origin is a process-wide property, so it is cleared after each test to keep the next one
   * from reaching a closed server.
   */
  @After fun clearOrigin() { System.clearProperty(ApiConfig.ORIGIN_PROPERTY) }

  private fun count(tracker: TrackerState, table: String) =
      DatabaseUtils.queryNumEntries(tracker.worker!!.dbStore.value.dbHelper.readableDatabase, table)

  /** Lets the tracker's thread and the upload pool run, advancing the clock, until [done] holds (at most 30 s). */
  private fun runUntil(done: () -> Boolean) {
    // Each round moves the main looper's clock 200 ms ahead for delayed posts and sleeps 50 ms so
    // other threads make progress; the closing assert turns a timeout into a failure.
    repeat(600) {
      if (done()) return
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
      Thread.sleep(50)
    }
    assertTrue(done())
  }

  /** A tracker set up as the Douyin SDK's start does, with three events received and stored, then started. */
  private fun trackerWithEvents(server: MockWebServer): TrackerState {
    System.setProperty(ApiConfig.ORIGIN_PROPERTY, "http://localhost:${server.port}")
    val tracker = TrackerState()
    tracker.init(RuntimeEnvironment.getApplication(), TrackerConfig(false))
    for (name in listOf("share_start", "share_end", "auth")) tracker.onEventV3(name, JSONObject().put("k", name))
    // start() is only called once all three rows are stored, so the first pack can hold every
    // event.
    runUntil { count(tracker, "common_event") == 3L }
    tracker.start() // its send worker runs at once
    return tracker
  }

  @Test
  fun storedEventsAreUploadedToTheOriginAndRemoved() {
    MockWebServer().use { server ->
      server.enqueue(MockResponse().setBody("""{"status_code":0}"""))
      val tracker = trackerWithEvents(server)

      // takeRequest gives null after 10 s, so the !! fails the test when no upload arrives.
      val request = server.takeRequest(10, TimeUnit.SECONDS)!!

      assertEquals("/api/douyin/v1/client_event/upload_event/", request.requestUrl!!.encodedPath)
      val events = JSONObject(request.body.readUtf8()).getJSONArray("events")
      assertEquals(listOf("share_start", "share_end", "auth"), (0 until events.length()).map { events.getJSONObject(it).getString("event_name") })
      // The pack row goes away only after the answer is handled on another thread, so its count is
      // polled.
      runUntil { count(tracker, "open_pack_event") == 0L }
      assertEquals(0L, count(tracker, "common_event"))
    }
  }

  @Test
  fun aFailedUploadKeepsTheEventsForTheNextRun() {
    MockWebServer().use { server ->
      server.enqueue(MockResponse().setResponseCode(500))
      server.enqueue(MockResponse().setBody("""{"status_code":0}"""))
      val tracker = trackerWithEvents(server)

      server.takeRequest(10, TimeUnit.SECONDS)!!

      val db = tracker.worker!!.dbStore.value.dbHelper.readableDatabase
      runUntil { DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM open_pack_event WHERE fail_count = 1", null) == 1L }
      // The failed pack still counts all three events.
      assertEquals(3L, DatabaseUtils.longForQuery(db, "SELECT event_count FROM open_pack_event", null))

      // the send worker's next run sends the kept pack again (and packs no empty one beside it)
      val run = Executors.newSingleThreadExecutor().submit<Boolean> { tracker.worker!!.workers[0].matchesKey("REQUEST_FROM_TIMER") }
      assertTrue(run.get(10, TimeUnit.SECONDS))
      val events = JSONObject(server.takeRequest(10, TimeUnit.SECONDS)!!.body.readUtf8()).getJSONArray("events")
      assertEquals(3, events.length())
      runUntil { count(tracker, "open_pack_event") == 0L }
    }
  }

  @Test
  fun anUploadTheServerRefusesIsRecordedAsFailed() {
    MockWebServer().use { server ->
      server.enqueue(MockResponse().setBody("""{"status_code":2,"status_message":"busy"}"""))
      val tracker = trackerWithEvents(server)

      server.takeRequest(10, TimeUnit.SECONDS)!!

      val db = tracker.worker!!.dbStore.value.dbHelper.readableDatabase
      runUntil { DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM open_pack_event WHERE fail_count = 1", null) == 1L }
    }
  }
}
