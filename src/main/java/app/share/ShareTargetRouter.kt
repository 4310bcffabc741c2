/*
 * Routes a native share request by target and returns a Boolean result. For WeChat, it downloads
 * the optional thumbnail on the IO dispatcher. It then decodes it, center-crops and scales it to a
 * square JPEG on the background dispatcher, and passes the bytes to the WeChat wrapper. A failure
 * at any step only changes the thumbnail and never stops the send.
 */
package app.share

import android.graphics.Rect
import androidx.appcompat.app.AppCompatActivity
import app.media3.StreamingFileClient
import app.media4.ImageDecoding
import app.media4.cropAndResize
import app.media4.toJpegBytes
import app.share2.ShareOutcome
import com.lorretor.crossplatform.publish.dto.NativePublishProto
import dispatchers.DispatchersProvider
import kotlinx.coroutines.withContext

/**
 * The thumbnail edge length passed to cropAndResize for both width and height.
 */
private const val THUMBNAIL_SIZE = 120

internal class ShareTargetRouter(
  private val wechatShareTargetHandler: WeChatShareConfig,
  private val kakaoShareTargetHandler: KakaoShareConfig,
  private val streamingFileClient: StreamingFileClient,
  private val bitmapHelper: ImageDecoding,
  private val dispatchers: DispatchersProvider,
) {
  suspend fun handle(
    activity: AppCompatActivity,
    shareRequest: NativePublishProto.ShareUrlRequest,
  ): Boolean {
    return when (shareRequest.target) {
      NativePublishProto.ShareUrlRequest.Target.KAKAO -> {
        shareRequest.url
        shareRequest.title
        shareRequest.description
        shareRequest.thumbnailUrl
        kakaoShareTargetHandler.kakaoWrapper
        // Kakao sharing always reports false.
        false
      }
      NativePublishProto.ShareUrlRequest.Target.WECHAT -> {
        // A null URL, an unsuccessful HTTP response, a missing body or any thrown error yields
        // null, so the request is sent with no thumbnail.
        val bytes = shareRequest.thumbnailUrl?.let { url ->
          withContext(dispatchers.io()) {
            try {
              val resp = streamingFileClient.downloadFile(url)
              if (resp.raw().isSuccessful) resp.body()?.bytes() else null
            } catch (_: Throwable) {
              null
            }
          }
        }?.let { bytes ->
          withContext(dispatchers.background()) {
            try {
              bitmapHelper.decodeBytes(bytes)?.let { bm ->
                // Center-crop to a square before scaling.
                val w = bm.width
                val h = bm.height
                // The crop is a centered square as large as the short side; a 300x200 image gives
                // size 200 and l 50, which is the rectangle (50, 0, 250, 200).
                val size = minOf(w,h)
                val l = (w - size) / 2
                val top = (h - size) / 2
                val cropped = bm.cropAndResize(
                  Rect(l, top, l + size, top + size),
                  THUMBNAIL_SIZE,
                  THUMBNAIL_SIZE
                )
                cropped?.toJpegBytes()
              }
            } catch (_: Throwable) {
              // If decoding or cropping throws, the uncropped downloaded bytes are sent. If
              // decoding returns null, no thumbnail is sent.
              bytes
            }
          }
        }
        // The result is true only when the wrapper reports ShareCancelled; every other outcome
        // gives false.
        wechatShareTargetHandler.weChatWrapper.sendImageRequest(
          shareRequest.url,
          shareRequest.title,
          shareRequest.description,
          bytes
        ) == ShareOutcome.ShareCancelled
      }
    }
  }
}
