/*
 * Lets a logged-in user pick custom dimensions: it reads starting dimensions from the intent,
 * starts the nested dimensions view model with them, and shows a view bound to that model. It then
 * subscribes to the cancel, open-editor and dialog streams, adding each subscription to
 * disposables. Cancel finishes the activity, and open-editor maps through ViewModelMapper, routes
 * to the editor and then finishes.
 */
package com.lorretor.createwizard.feature

import android.os.Bundle
import androidx.activity.viewModels
import com.lorretor.common.feature.base.LoggedInActivity
import com.lorretor.custom.dimensions.ui.CustomDimensionView
import com.lorretor.doctype.UnitDimensions
import com.lorretor.doctype.dto.DoctypeV2Proto.Units
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import javax.inject.Provider
import shared.core.common.navigation.router.ActivityRouter
import app.viewmodel.ViewModelFactory
import shared.core.createwizard.dimensions.CustomDimensionsViewModel
import shared.core.createwizard.dimensions.ViewModelMapper

class CreateWizardCustomDimensionsActivity : LoggedInActivity() {

  @Inject lateinit var viewModelFactory: Provider<ViewModelFactory<CustomDimensionsViewModel>>
  @Inject lateinit var activityRouter: ActivityRouter

  private val viewModel by viewModels<CustomDimensionsViewModel> { viewModelFactory.get() }

  /**
   * Falls back to 1920×1080 pixels when extras are missing, the key is absent or its value is not
   * UnitDimensions; the intent is only read on first use, in onCreateLoggedIn.
   */
  private val dimensions by lazy {
    intent.extras
        ?.getSerializable("custom_dimensions_arg_dimensions") as? UnitDimensions
        ?: DEFAULT_DIMENSIONS
  }

  override fun onCreateLoggedIn(savedInstanceState: Bundle?) {
    super.onCreateLoggedIn(savedInstanceState)

    viewModel.customDimensionsViewModel.start(dimensions)
    setContentView(
        CustomDimensionView(this, viewModel.customDimensionsViewModel)
    )

    disposables += viewModel.customDimensionsViewModel.cancel
        .subscribeBy { finish() }

    disposables += viewModel.customDimensionsViewModel.openEditor
        .map(ViewModelMapper(viewModel))
        .subscribeBy { editDocumentInfo ->
          activityRouter.createAndOpenEditor(this, editDocumentInfo)
          // Finishing after routing removes this step from the back stack once the editor has been
          // opened.
          finish()
        }

    // Dialogs are shown with this activity as host; the subscription is disposed with
    // disposables.
    disposables += viewModel.dialogs()
        .subscribe {
          it.show(this)
        }
  }

  companion object {
    @JvmField val NULL_ACTIVITY: CreateWizardCustomDimensionsActivity? = null
    @JvmField val DEFAULT_DIMENSIONS = UnitDimensions(1920.0, 1080.0, Units.PIXELS)
  }
}
