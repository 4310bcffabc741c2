package publish

import app.export2.PersistedExport
import app.preferences.UserContext

/**
 * The publish step for Mivilia. The content and text fields are held but are not read.
 */
class MiviliaPublish (
    private val handler: PublishRouter,
    private val content: UserContext,
    private val text: String,
    private val request: PersistedExport
) {
    /**
     * Only the handler's canPublish check runs here. A false result surfaces as an
     * IllegalStateException.
     */
    suspend fun publish() {
        val isSuccess = handler.miviliaHandler.canPublish(request)
        if (!isSuccess) {
            throw IllegalStateException("Failed to publish to Mivilia")
        }
    }
}
