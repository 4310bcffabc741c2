/*
 * Wraps each received Uri as a CameraImageResult and pushes it to the contract's resultSubject; an
 * argument that is not a Uri fails the cast.
 */
package app.camera

import android.net.Uri
import com.lorretor.crossplatform.localmedia.ui.CameraResult
import com.lorretor.crossplatform.localmedia.ui.CameraResultContract

class UriReceiver(private val contract: CameraResultContract) : ((Any?) -> Unit) {
  override fun invoke(arg: Any?) { (arg as Uri).let { uri -> CameraResult.CameraImageResult(uri).let { contract.resultSubject.onNext(it) } } }
}
