package app.camera

import com.lorretor.common.ui.R
import com.lorretor.crossplatform.localmedia.ui.CameraPresenter
import com.lorretor.crossplatform.localmedia.ui.dto.OpenCameraConfig
import com.lorretor.permissions.PermissionsRationale
import io.reactivex.SingleOnSubscribe

/**
 * Requests storage and camera permissions, then opens the camera, sending results to the emitter.
 */
class CameraPermissionSource(
  @JvmField val presenter: CameraPresenter,
  @JvmField val config: OpenCameraConfig
) : SingleOnSubscribe<Any> {
    override fun subscribe(emitter: io.reactivex.SingleEmitter<Any>) {
        val disposables = presenter.disposables
        val permissionsHelper = presenter.permissionsHelper
        val permissionSets = presenter.permissionSets

        // Storage permissions for images and videos plus the camera permission
        val permissions = LinkedHashSet<String>()
        val builder = permissionSets.storagePermissions.Builder()
        builder.addImages()
        builder.addVideos()
        @Suppress("UNCHECKED_CAST")
        permissions.addAll(builder.build() as Collection<String>)
        permissions.add("android.permission.CAMERA")

        val request = permissionsHelper.requestPermissions(
            permissions.toList(),
            true,
            PermissionsRationale(R.string.camera_permission_rationale, PermissionsRationale.Type.CAMERA_ACCESS),
            activity = presenter.activityHolder.current(),
        )

        // The permission outcome goes to the emitter first; the camera opens only from the mapped
        // result.
        val permissionResult = vt.h_2(request, PermissionResultConsumer(PermissionResultCallback(0, presenter, emitter), 0))
        val cameraResults: io.reactivex.Observable<Any> = tt.e_2(
            permissionResult,
            CameraLaunchFunction(CameraLaunchCallback(presenter, config, emitter, 0), 0)
        )
        // Only the success consumer is supplied; errors and completion use the shared defaults.
        val disposable = cameraResults.j(EmitterConsumer(EmitterCallback(emitter, 0), 0), nt.a_2.e, nt.a_2.c)
        // Added to the presenter's disposables so the request is cancelled together with the
        // presenter.
        du.a_2.a(disposables, disposable)
    }
}
