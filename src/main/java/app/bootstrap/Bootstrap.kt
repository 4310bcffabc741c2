package app.bootstrap

import android.app.Application
import com.google.firebase.FirebaseApp

/**
 * What must stand before the application component is built: the default FirebaseApp, from the
 * `google_app_id` and related string resources, which Crashlytics and Analytics read. Written
 * from EditorApplicationBase's call (not in the tree).
 */
object Bootstrap {
    fun initialize(application: Application) {
        if (FirebaseApp.getApps(application).isEmpty()) {
            FirebaseApp.initializeApp(application)
        }
    }
}
