package app.setup

import android.os.Looper
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Process-wide library setup done once before the component is built: RxAndroid's main thread
 * scheduler posts asynchronous messages, so main-thread work is not held back behind vsync.
 * Written from EditorApplicationBase's call (not in the tree).
 */
object AppSetup {
    fun run() {
        RxAndroidPlugins.setInitMainThreadSchedulerHandler { AndroidSchedulers.from(Looper.getMainLooper(), true) }
    }
}
