package app.export

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import app.media4.isComponentEnabled
import app.media4.isPackageEnabled
import app.media4.queryActivitiesCompat
import com.lorretor.crossplatform.publish.dto.NativePublishProto.NativePublishEndpoint
import com.lorretor.crossplatform.publish.dto.NativePublishProto.PublishRequest
import publish.PublishDependencies
import publish.PublishRouter
import publish.PublishTarget
import publish.ShareTarget
import publish.toPublishTarget

/** The publish endpoints that can be used on this device, from the screen's activity. */
class PublishCapabilitiesFunction(private val activity: AppCompatActivity) :
    (PublishDependencies, PublishRouter) -> List<NativePublishEndpoint> {

  override fun invoke(dependencies: PublishDependencies, router: PublishRouter): List<NativePublishEndpoint> =
      NativePublishEndpoint.entries.filter { endpoint ->
        // Endpoints are matched to publish targets by enum name; one that names no Android
        // publish target is dropped.
        when (val target = PublishRequest.Target.entries.firstOrNull { it.name == endpoint.name }?.toPublishTarget()) {
          null -> false
          // A share target is kept when any of its apps has an enabled component.
          is ShareTarget -> target.endpoints.any { dependencies.packageManager.isComponentEnabled(it!!) }
          PublishTarget.Wechat -> router.wechatPublishTargetHandler.isAvailable()
          PublishTarget.Douyin -> router.douyinPublishTargetHandler.isAvailable(activity)
          PublishTarget.Mivilia -> router.miviliaPublishTargetHandler.isAvailable()
          PublishTarget.LinkedIn -> router.packageManager.isPackageEnabled(ShareTarget.LinkedIn.instance.endpoint.packageName)
          PublishTarget.InstagramStory -> router.packageManager.isPackageEnabled(ShareTarget.Instagram.instance.endpoint.packageName)
          PublishTarget.FacebookStory -> router.packageManager.isPackageEnabled(ShareTarget.FacebookProfile.instance.endpoint.packageName)
          // A mail app must take a SENDTO intent.
          PublishTarget.Email -> router.packageManager.queryActivitiesCompat(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), 0).isNotEmpty()
          // Saving to the device and the system share sheet need no other app.
          PublishTarget.File, PublishTarget.NativeSharesheet -> true
        }
      }
}
