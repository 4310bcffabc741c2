/*
 * Click handler that cancels the eyedropper. It posts a Cancelled event to the fragment's
 * ColorPickerViewModel, pops the parent back stack, and then reports the click to the auto-track
 * helper.
 */
package app.colorpicker;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.lorretor.eyedropper.feature.EyedropperFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class EyedropperClickListener implements View.OnClickListener {

    public final EyedropperFragment fragment;

    public EyedropperClickListener(EyedropperFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        // The view model is cast, so the fragment must hold a ColorPickerViewModel.
        Object viewModel = this.fragment.getViewModel();
        ((ColorPickerViewModel)viewModel).getEvents().onNext(ColorPickerViewModel.Event.Cancelled.INSTANCE);
        FragmentManager fragmentManager = fragment.getParentFragmentManager();
        // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the entry named "eyedropper" is
        // popped along with every entry above it.
        fragmentManager.popBackStack("eyedropper", 1);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
