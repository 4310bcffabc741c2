/*
 * Lists the publish destinations as singletons, each fixing the request target and an optional
 * native endpoint.
 */
package publish

import com.lorretor.crossplatform.publish.dto.NativePublishProto.NativePublishEndpoint
import com.lorretor.crossplatform.publish.dto.NativePublishProto.NativePublishEndpoint.WHATSAPP
import com.lorretor.crossplatform.publish.dto.NativePublishProto.PublishRequest
import com.lorretor.crossplatform.publish.dto.NativePublishProto.PublishRequest.Target.SHARE_SHEET

/**
 * Both constructor parameters have defaults, but every object shown passes the target explicitly.
 */
sealed class PublishTarget(
    val target: PublishRequest.Target = SHARE_SHEET,
    val nativeEndpoint: NativePublishEndpoint? = null
) {
    /**
     * Each object from FacebookStory through Email pairs SHARE_SHEET with the WHATSAPP endpoint.
     */
    data object FacebookStory : PublishTarget(SHARE_SHEET, WHATSAPP)
    data object InstagramStory : PublishTarget(SHARE_SHEET, WHATSAPP)
    data object Wechat : PublishTarget(SHARE_SHEET, WHATSAPP)
    data object Douyin : PublishTarget(SHARE_SHEET, WHATSAPP)
    data object Mivilia : PublishTarget(SHARE_SHEET, WHATSAPP)
    data object LinkedIn : PublishTarget(SHARE_SHEET, WHATSAPP)
    data object File : PublishTarget(SHARE_SHEET, WHATSAPP)
    data object Email : PublishTarget(SHARE_SHEET, WHATSAPP)
    /**
     * Only NativeSharesheet omits the endpoint, so its nativeEndpoint stays null.
     */
    data object NativeSharesheet : PublishTarget(SHARE_SHEET)


}
