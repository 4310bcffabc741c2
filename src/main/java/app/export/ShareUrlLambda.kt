/*
 * Shares a URL by suspending until the share-target router provider yields a router, then letting
 * that router handle the request against the activity. A true result becomes success, and false
 * becomes the unknown error code.
 */
package app.export

import app.share.ShareTargetRouter
import com.lorretor.crossplatform.publish.dto.NativePublishProto.ShareUrlErrorCode
import com.lorretor.crossplatform.publish.dto.NativePublishProto.ShareUrlRequest
import com.lorretor.crossplatform.publish.dto.NativePublishProto.ShareUrlResponse
import kotlinx.coroutines.rx2.await

internal suspend fun NativePublishServiceImpl.shareUrl(
    request: ShareUrlRequest
): ShareUrlResponse {
    val shareTargetRouter: ShareTargetRouter = shareTargetRouterProvider.observable.await()
    val shareUrlResponse: Boolean =
        shareTargetRouter.handle(activity, request)
    return if (shareUrlResponse) {
        ShareUrlResponse.ShareUrlResult
    } else {
        ShareUrlResponse.ShareUrlError(ShareUrlErrorCode.SHARE_URL_ERROR_UNKNOWN, null)
    }
}
