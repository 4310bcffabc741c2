/*
 * Passes every CameraResult except Pending, including Cancelled and Dismissed.
 */
package app.camera

import com.lorretor.crossplatform.localmedia.ui.CameraResult

class NotPermissionDenied : ((CameraResult) -> Boolean) {
  override fun invoke(res: CameraResult): Boolean { return res != CameraResult.Pending }
}
