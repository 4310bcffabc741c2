/*
 * Removes the eyedropper view from the editor activity's frame when run as a posted Runnable.
 */
package app.deferred2

import com.lorretor.crossplatform.editor.feature.v2.EditorXV2Activity
import com.lorretor.eyedropper.feature.EyedropperView

class EyedropperRemover(
    val activity: EditorXV2Activity,
    val eyedropperView: EyedropperView
) :
    Runnable {
  override fun run() {
    activity.binding.frame.removeView(eyedropperView)
  }
}
