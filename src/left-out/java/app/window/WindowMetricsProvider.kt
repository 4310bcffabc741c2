/*
 * Builds window metrics from a bounds value and a density, both taken from the same context or
 * activity. The two variants differ only in which bounds lookup they call on the shared
 * WindowBoundsProvider instance.
 */
package app.window

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import app.bounds.WindowBounds
import app.metrics.WindowMetrics

object WindowMetricsProvider : WindowMetricsFactory {

    /**
     * Takes its bounds from getContextBounds on the AppCompatActivity as a context.
     */
    override fun createMetrics(
        context: AppCompatActivity,
        densityCompatHelper: ExportFinishedErrorHandler
    ): WindowMetrics {
        val bounds = WindowBounds(WindowBoundsProvider.getInstance().getContextBounds(context))
        val density = densityCompatHelper.density(context)
        return WindowMetrics(bounds, density)
    }

    /**
     * Takes its bounds from getBounds on the plain Activity.
     */
    override fun createActivityMetrics(
        activity: Activity,
        densityCompatHelper: ExportFinishedErrorHandler
    ): WindowMetrics {
        val bounds = WindowBounds(WindowBoundsProvider.getInstance().getBounds(activity))
        val density = densityCompatHelper.density(activity)
        return WindowMetrics(bounds, density)
    }
}
