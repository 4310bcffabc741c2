/*
 * Turns one input into a reactive stream, choosing its work by the kind passed in: kind 0 takes a
 * permission result and opens the camera, while every other kind takes a gallery item and loads it
 * as an image. The three constructor values are cast to the types that kind expects, so callers
 * must pass them in matching order. Kind 0 returns an Observable run on the launcher's main-thread
 * scheduler, or an empty one after denial. Other kinds return a Single run on the plugin's io
 * scheduler.
 */
package app.camera

import gallery2.GalleryMedia
import com.lorretor.crossplatform.common.plugin.AssetFetcherPlugin
import com.lorretor.crossplatform.common.plugin.ImageBase64Task
import com.lorretor.crossplatform.dto.AssetFetcherProto
import com.lorretor.crossplatform.localmedia.ui.CameraOpener
import com.lorretor.crossplatform.localmedia.ui.CameraOpenerImpl
import com.lorretor.crossplatform.localmedia.ui.dto.OpenCameraConfig
import com.lorretor.crossplatform.localmedia.ui.dto.OpenCameraResponse
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import permissions.PermissionRequestResult

// kind 0 opens the camera once permission is granted; any other kind loads an image for a local media key
class CameraResultMapper(private val first: Any, private val second: Any, private val third: Any, private val kind: Int) : ((Any) -> Any) {
  /**
   * Values of the wrong type fail at the first cast with ClassCastException, except the generic
   * SingleEmitter cast, which is unchecked. A null launcher throws IllegalArgumentException. Any
   * other permission subtype throws NoWhenBranchMatchedException.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(arg: Any): Any = when (kind) {
    // Only a persistent grant opens the camera; a single request reports denial, emits
    // CameraPermissionDenied and completes empty. Pending camera results are filtered out.
    0 -> (first as CameraOpenerImpl).let { opener -> (second as OpenCameraConfig).let { config -> (third as SingleEmitter<OpenCameraResponse>).let { cb -> (arg as PermissionRequestResult).let { perm -> if (perm is PermissionRequestResult.PersistentRequest) { val launcher = opener.launcher ?: throw IllegalArgumentException("Required value was null."); val payload = CameraInput(config.allowVideo, 1); val task = LocalMediaTask(launcher, payload); val obs = Observable.create(task).subscribeOn(launcher.schedulers.mainThread()); obs.filter(FunctionPredicateAdapter(NotPermissionDenied(), 0)) } else { if (perm is PermissionRequestResult.SingleRequest) { opener.errorSubject.onNext(CameraOpener.CameraPermissionDenied); cb.onSuccess(OpenCameraResponse.PermissionsDenied(perm.deniedForever)); Observable.empty<Any>() } else throw NoWhenBranchMatchedException() } } } } }
    else -> (first as AssetFetcherPlugin).let { plugin -> (second as String).let { key -> (third as AssetFetcherProto.FetchImageWithLocalMediaKeyRequest).let { req -> (arg as GalleryMedia).let { gal -> val file = java.io.File(gal.path); val mime = gal.mimeType; val thumb = req.thumbnail; val task = ImageBase64Task(file, mime, plugin, key, thumb); Single.fromCallable(task).subscribeOn(plugin.schedulers.io()) } } } }
  }
}
