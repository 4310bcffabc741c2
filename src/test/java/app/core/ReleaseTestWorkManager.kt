package app.core

import androidx.work.impl.WorkManagerImpl
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Releases the WorkManager that the manifest's application set up for a test. `setDelegate(null)` alone keeps
 * WorkManager's default instance, which the next test's `initialize` takes up again: that test's work would run on the
 * earlier application's database, its workers made by the earlier component's factory. Its start-up and queued work
 * run on its task thread: they end first, while this test's files are still there.
 */
fun releaseTestWorkManager() {
  WorkManagerImpl.getInstance()?.let { workManager ->
    val done = CountDownLatch(1)
    workManager.workTaskExecutor.executeOnTaskThread { done.countDown() }
    done.await(10, TimeUnit.SECONDS)
  }
  WorkManagerImpl.setDelegate(null)
  WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
}
