/*
 * Callers call create once for each web screen to get the dependencies its WebView feature needs.
 */
package dependencies

import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import com.lorretor.analytics.tracking.TrackingLocation
import com.lorretor.crossplatform.feature.base.WebViewFeatureDependencies

/** Builds the dependencies of one web screen (written from WebXActivity.createPageHost). */
interface WebViewDependenciesFactory {
    /**
     * touchInterceptor may be null, and trackingLocationFactory is a function that can be called
     * whenever a tracking location is needed.
     */
    fun create(
        activity: AppCompatActivity,
        trackingLocationFactory: () -> TrackingLocation,
        pageLocation: String,
        touchInterceptor: ((MotionEvent) -> Boolean)?,
        preload: Boolean
    ): WebViewFeatureDependencies
}
