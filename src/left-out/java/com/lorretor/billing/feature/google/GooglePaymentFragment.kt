/*
 * Shows a payment screen. onCreateView inflates the binding, onViewCreated sends taps on the
 * purchase summary's terms and conditions link to the view model, and onDestroy passes on to the
 * view model. The view model must be assigned before onViewCreated runs, or the lateinit access
 * throws.
 */
package com.lorretor.billing.feature.google

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorretor.common.feature.base.BaseFragment
import shared.app.billing.google.binding.GooglePaymentFragmentBinding
import shared.app.billing.google.viewmodel.GooglePaymentViewModel

class GooglePaymentFragment : BaseFragment() {

  /**
   * Set from outside this class, and read in onViewCreated and onDestroy.
   */
  lateinit var viewModel: GooglePaymentViewModel

  lateinit var binding: GooglePaymentFragmentBinding

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    // attachToRoot is false because the fragment manager adds the returned root to the container
    // itself.
    binding = GooglePaymentFragmentBinding.inflate(
        inflater,
        container,
        false
    )
    return binding.root
  }

  override fun onDestroy() {
    super.onDestroy()
    viewModel.onDestroy()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Forward terms and conditions taps from the summary to the view model
    binding.purchaseSummaryView.setOnTermsAndConditionsClicked(viewModel::termsAndConditionsClicked)
  }
}
