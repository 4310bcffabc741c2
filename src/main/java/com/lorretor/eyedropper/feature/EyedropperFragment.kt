/*
 * Shows an eyedropper over a view of the host activity, and cancels the shared color picker view
 * model when it goes away. The view is found by the id passed in the arguments. Injection fills in
 * the view model factory before anything reads the activity-scoped ColorPickerViewModel. The view
 * step inflates the layout, hooks the cancel and done buttons and window insets to listeners, and
 * centers the eyedropper over the target view. Being restored from saved state pops the
 * "eyedropper" back stack entry.
 */
package com.lorretor.eyedropper.feature

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import argument.IntBundleArgument
import app.colorpicker.ColorPickerViewModel
import app.colorpicker.EyedropperClickListener
import app.colorpicker.EyedropperDoneClickListener
import androidx.lifecycle.ViewModelProvider
import dagger.android.support.AndroidSupportInjection as FragmentInjector
import databinding.EyedropperBinding
import insets.FragmentWindowInsetsListener

class EyedropperFragment : Fragment() {

  lateinit var binding: EyedropperBinding

  // Id of the activity view whose pixels the eyedropper samples.
  private val viewId: Int by IntBundleArgument("view_id")
  /**
   * Filled in by injection in onAttach; the view model lambda reads it, so reading viewModel
   * before then throws UninitializedPropertyAccessException.
   */
  lateinit var presenter: ViewModelProvider.Factory
  private val viewModelLazy = activityViewModels<ColorPickerViewModel> { presenter }
  val viewModel: ColorPickerViewModel get() = viewModelLazy.value

  override fun onAttach(context: Context) {
    // Runs before super.onAttach so presenter is set before the view model can be requested.
    FragmentInjector.inject(this)
    super.onAttach(context)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (savedInstanceState != null) {
      // Restored from saved state: drop the "eyedropper" back stack entry.
      parentFragmentManager.popBackStack("eyedropper", FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    binding = EyedropperBinding.inflate(LayoutInflater.from(context), container, false)
    binding.cancel.setOnClickListener(EyedropperClickListener(this))
    binding.done.setOnClickListener(EyedropperDoneClickListener(this))
    ViewCompat.setOnApplyWindowInsetsListener(binding.root, FragmentWindowInsetsListener(this))
    // The target view must already be in the activity's hierarchy when the view is created; if the
    // lookup finds nothing, the !! throws a NullPointerException.
    binding.eyedropper.attachCentered(requireActivity().findViewById<View>(viewId)!!)
    return binding.root
  }

  override fun onDestroy() {
    // Runs on every destroy, including recreation, so the activity-scoped view model gets
    // Cancelled whenever this fragment goes away.
    viewModelLazy.value.events.onNext(ColorPickerViewModel.Event.Cancelled)
    super.onDestroy()
  }

  companion object
}
