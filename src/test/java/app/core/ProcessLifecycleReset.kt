package app.core

import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import java.util.concurrent.atomic.AtomicBoolean
import org.robolectric.internal.ClassTracker
import org.robolectric.internal.ShadowProvider

/**
 * Robolectric calls each ShadowProvider (META-INF/services) after every test, inside the sandbox. On a device the
 * process-wide lifecycle lives as long as its one application; here every test makes its own application in one
 * sandbox, so each `EditorApplication` added its observers to the same `ProcessLifecycleOwner`, and a later start ran
 * them all. This gives the next test the state of a new process: a new registry with no observers, no started
 * activities, the startup initializer and lifecycle dispatcher not yet run (so the next provider attaches them to the
 * next application).
 */
class ProcessLifecycleReset : ShadowProvider {

  override fun reset(classTracker: ClassTracker) {
    if (classTracker.isClassLoaded("androidx.lifecycle.ProcessLifecycleOwner")) {
      val owner = ProcessLifecycleOwner.get() as ProcessLifecycleOwner
      set(owner, "registry", LifecycleRegistry(owner))
      set(owner, "startedCounter", 0)
      set(owner, "resumedCounter", 0)
      set(owner, "pauseSent", true)
      set(owner, "stopSent", true)
      set(owner, "handler", null)
      (field(Class.forName("androidx.lifecycle.LifecycleDispatcher"), "initialized").get(null) as AtomicBoolean).set(false)
    }
    if (classTracker.isClassLoaded("androidx.startup.AppInitializer")) {
      field(AppInitializer::class.java, "sInstance").set(null, null)
    }
    // Each application made its default handler for uncaught exceptions hand on to the one before it, the earlier
    // tests' crash reporters (each reading its own application's stores) and SDK handlers in turn: a new process has
    // the run's printing handler alone.
    Thread.setDefaultUncaughtExceptionHandler(UncaughtExceptionsPrinted.printed)
    // A screen's timers (a web page's 10 s load timeout) run on RxJava's computation threads, which outlive the test
    // that made them: a new process has none pending.
    if (classTracker.isClassLoaded("io.reactivex.schedulers.Schedulers")) {
      io.reactivex.schedulers.Schedulers.shutdown()
      io.reactivex.schedulers.Schedulers.start()
    }
  }

  override fun getProvidedPackageNames(): Array<String> = emptyArray()

  override fun getShadows(): Collection<Map.Entry<String, String>> = emptyList()

  private fun set(owner: ProcessLifecycleOwner, name: String, value: Any?) = field(owner.javaClass, name).set(owner, value)

  private fun field(type: Class<*>, name: String) = type.getDeclaredField(name).apply { isAccessible = true }
}
