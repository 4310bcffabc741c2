/*
 * Drives the reload observer with a hand-made lifecycle and a real reload bus, and records what
 * reaches its two callbacks: reload ids go into a list and recreations into a counter. Each step
 * changes state or emits, then idles the main looper so that work queued in response runs before
 * the next assertion.
 */
package com.lorretor.crossplatform.feature.base

import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.lorretor.crossplatform.core.bus.PageReloadBus
import com.lorretor.crossplatform.core.bus.PageReloadBus.PageReloadAction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Page reloads asked for on the bus reach the WebX page only while it is resumed, coalesced. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebXPageReloadLifeCycleObserverTest {

  /**
   * A bare owner with its own registry lets the test set lifecycle states directly, with no
   * activity involved.
   */
  private val owner = object : LifecycleOwner {
    val registry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle get() = registry
  }
  private val bus = PageReloadBus()
  /**
   * The element type is nullable so that a Reload(null) shows up as a null entry, which is not the
   * same as no call at all.
   */
  private val reloads = mutableListOf<Int?>()
  private var recreates = 0

  private fun moveTo(state: Lifecycle.State) {
    owner.registry.currentState = state
    shadowOf(Looper.getMainLooper()).idle()
  }

  private fun emit(action: PageReloadAction) {
    bus.reloadEvents.tryEmit(action)
    shadowOf(Looper.getMainLooper()).idle()
  }

  @Test
  fun eventsWaitWhilePausedAndCollapseIntoOneCallOnResume() {
    // The instance is never stored, so the test relies only on what the constructor hooks up.
    WebXPageReloadLifeCycleObserver(bus, owner.lifecycle, { reloads += it }, { recreates++ })
    moveTo(Lifecycle.State.CREATED)
    emit(PageReloadAction.Reload(1))
    emit(PageReloadAction.Reload(7))
    emit(PageReloadAction.Recreate)
    emit(PageReloadAction.Recreate)
    // Four emissions while CREATED have produced no reload and no recreate yet.
    assertEquals(listOf<Int?>() to 0, reloads.toList() to recreates)

    moveTo(Lifecycle.State.RESUMED)
    // On resume the pending work collapses: of the ids 1 and 7 only the last, 7, is reloaded, and
    // the two Recreate actions give one call.
    assertEquals(listOf<Int?>(7) to 1, reloads.toList() to recreates)

    // Once resumed, a reload is delivered at once, and a null id passes through as null.
    emit(PageReloadAction.Reload(null))
    assertEquals(listOf(7, null) to 1, reloads.toList() to recreates)
  }
}
