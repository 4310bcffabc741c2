package dialoglisteners

import android.view.View
import com.lorretor.common.ui.component.PreloadDialogView

/** The cancel button's click listener: hands the click to the dialog view's cancel listener. */
internal class PreloadDialogCancelListener(private val view: PreloadDialogView) : View.OnClickListener {
  override fun onClick(v: View?) {
    view.cancelButtonListener.onCancel()
  }
}
