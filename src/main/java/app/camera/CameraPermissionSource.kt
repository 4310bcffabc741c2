package app.camera

import com.lorretor.crossplatform.localmedia.ui.CameraResult

import com.lorretor.common.ui.R
import com.lorretor.crossplatform.localmedia.ui.CameraOpener
import com.lorretor.crossplatform.localmedia.ui.CameraOpenerImpl
import com.lorretor.crossplatform.localmedia.ui.dto.OpenCameraConfig
import com.lorretor.crossplatform.localmedia.ui.dto.OpenCameraResponse
import com.lorretor.permissions.PermissionsRationale
import io.reactivex.Observable
import io.reactivex.SingleOnSubscribe
import permissions.PermissionRequestResult

/**
 * Requests storage and camera permissions, then opens the camera, sending results to the emitter.
 */
class CameraPermissionSource(
  @JvmField val cameraOpener: CameraOpenerImpl,
  @JvmField val config: OpenCameraConfig
) : SingleOnSubscribe<Any> {
    override fun subscribe(emitter: io.reactivex.SingleEmitter<Any>) {
        val disposables = cameraOpener.disposables
        val permissionsHelper = cameraOpener.permissionHelper
        val permissionSets = cameraOpener.cameraPermissions

        // Storage permissions for images and videos plus the camera permission
        val permissions = LinkedHashSet<String>()
        permissions.addAll(permissionSets.storagePermissions.PermissionSets().apply { addReadPermissions() }.toPermissionList())
        permissions.add("android.permission.CAMERA")

        val request = permissionsHelper.requestPermissionsFlow(
            permissions.toList(),
            true,
            PermissionsRationale(R.string.camera_permission_rationale, PermissionsRationale.Banner.CAMERA_ACCESS),
            topBanner = cameraOpener.topBanner.get(),
        )

        // The permission outcome goes to the emitter first; the camera opens only from the mapped
        // result. Only a persistent grant opens the camera; a single request reports denial, emits
        // CameraPermissionDenied and completes empty. Pending camera results are filtered out.
        val cameraResults: Observable<Any> = request.flatMapObservable { perm ->
            when (perm) {
                is PermissionRequestResult.PersistentRequest -> {
                    val launcher = cameraOpener.launcher ?: throw IllegalArgumentException("Required value was null.")
                    @Suppress("UNCHECKED_CAST")
                    Observable.defer(LocalMediaTask(launcher, CameraInput(allowVideo = config.allowVideo)) as java.util.concurrent.Callable<Observable<CameraResult>>)
                        .subscribeOn(launcher.schedulers.mainThread())
                        .filter(NotPermissionDenied())
                }
                is PermissionRequestResult.SingleRequest -> {
                    cameraOpener.errorSubject.onNext(CameraOpener.CameraPermissionDenied)
                    emitter.onSuccess(OpenCameraResponse.PermissionsDenied(perm.deniedForever))
                    Observable.empty<CameraResult>()
                }
            }
        }
        // Only the success consumer is supplied; errors go to the emitter.
        val disposable = cameraResults.subscribe({ emitter.onSuccess(it) }, { emitter.tryOnError(it) })
        // Added to the opener's disposables so the request is cancelled together with the
        // opener.
        disposables.add(disposable)
    }
}
