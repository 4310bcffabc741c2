/*
 * Asks the router's Douyin handler to export the request through the activity and throws
 * IllegalStateException unless it reports true; content and text are held but not read.
 */
package publish

import androidx.appcompat.app.AppCompatActivity
import app.export2.PersistedExport
import app.preferences.UserContext

class DouyinPublish(
    private val handler: PublishRouter,
    private val activity: AppCompatActivity,
    private val content: UserContext,
    private val text: String,
    private val request: PersistedExport
) {
    suspend fun publish() {
        val isSuccess = handler.douyinHandler.handleExport(activity , request)
        if (isSuccess != true) {
            throw IllegalStateException("Failed to publish to Douyin")
        }
    }
}
