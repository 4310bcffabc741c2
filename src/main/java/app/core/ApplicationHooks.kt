package app.core

import android.app.Activity
import android.os.Bundle
import id.ActivityLifecycleAdapter

/**
 * The application hooks (FeatureFlags.ApplicationHooks): each Activity's creation and destruction
 * is logged under the application's tag. Written from EditorApplicationBase's call (not in the
 * tree).
 */
fun installApplicationHooks(application: EditorApplicationBase) {
    application.registerActivityLifecycleCallbacks(object : ActivityLifecycleAdapter() {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            EditorApplicationBase.LOG.d("created %s", activity.javaClass.simpleName)
        }

        override fun onActivityDestroyed(activity: Activity) {
            EditorApplicationBase.LOG.d("destroyed %s", activity.javaClass.simpleName)
        }
    })
}
