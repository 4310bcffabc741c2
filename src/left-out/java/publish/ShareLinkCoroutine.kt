/*
 * Suspending step that fetches the localized share-link subject and passes it, with the image and
 * thumbnail bytes, to the WeChat wrapper's sendAuthRequest, returning its result.
 */
package publish

import com.lorretor.crossplatform.ui.R
import kotlinx.coroutines.CoroutineScope

class ShareLinkCoroutine(
    private val shareHelper: PublishTargetService,
    private val imageBytes: ByteArray,
    private val thumbBytes: ByteArray,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val subjectMessage =
            shareHelper.strings.getString(
                R.string.collaborate_share_link_message_subject
            )
        return shareHelper.weChatWrapper.sendAuthRequest(subjectMessage, imageBytes, thumbBytes)
    }
}
