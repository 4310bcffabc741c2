package com.lorretor.common.ui.share

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import com.lorretor.analytics.share.DesignSharedInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, sdk = [35])
class DesignSharedIntentReceiverTest {
  private val app = RuntimeEnvironment.getApplication()
  private val action = "com.lorretor.editor.DESIGN_SHARED"

  private fun broadcastChosen(component: ComponentName) {
    app.sendBroadcast(Intent(action).setPackage(app.packageName).putExtra(Intent.EXTRA_CHOSEN_COMPONENT, component))
    shadowOf(Looper.getMainLooper()).idle()
  }

  @Test
  fun theChosenAppIsReportedOnceForThePendingShareAndNotAfterTheScreenResumes() {
    val reported = mutableListOf<Pair<DesignSharedInfo, ComponentName?>>()
    val receiver = DesignSharedIntentReceiver { info, component -> reported += info to component }
    app.registerReceiver(receiver, IntentFilter(action), android.content.Context.RECEIVER_NOT_EXPORTED)
    val info = DesignSharedInfo(3, "local-1", "DAF1", "web-2", "doctype", "image/png")
    val chosen = ComponentName("com.example.chat", "com.example.chat.Share")

    receiver.store = DesignSharedIntentReceiver.Store(info)
    broadcastChosen(chosen)
    broadcastChosen(chosen)
    assertEquals(listOf(info to chosen), reported)

    // a chooser dismissed without a choice: returning to the screen drops the pending share
    receiver.store = DesignSharedIntentReceiver.Store(info)
    receiver.onResume(androidx.lifecycle.ProcessLifecycleOwner.get())
    broadcastChosen(chosen)
    assertEquals(1, reported.size)
  }
}
