package dialoglisteners

import android.view.View
import com.lorretor.common.ui.component.PreloadDialogView

/** The agree button's click listener: hands the click to the dialog view's agree listener. */
internal class PreloadDialogAgreeListener(private val view: PreloadDialogView) : View.OnClickListener {
  override fun onClick(v: View?) {
    view.agreeButtonListener.onAgree()
  }
}
