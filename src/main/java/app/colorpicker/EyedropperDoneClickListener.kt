/*
 * When tapped, sends the eyedropper's current color to the view model as a selection event, then
 * pops the eyedropper off the back stack and logs the click.
 */
package app.colorpicker

import android.view.View
import androidx.fragment.app.FragmentManager
import com.lorretor.eyedropper.feature.EyedropperFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class EyedropperDoneClickListener(
  private val fragment: EyedropperFragment,
) : View.OnClickListener {

  override fun onClick(view: View) {
    fragment.viewModel.events.onNext(
      ColorPickerViewModel.Event.ColorSelected(
        fragment.binding.eyedropper.currentColor
      )
    )
    // The inclusive pop also removes the "eyedropper" entry itself.
    fragment.parentFragmentManager.popBackStack(
      "eyedropper",
      FragmentManager.POP_BACK_STACK_INCLUSIVE,
    )
    SensorsDataAutoTrackHelper.trackViewOnClick(view)
  }
}
