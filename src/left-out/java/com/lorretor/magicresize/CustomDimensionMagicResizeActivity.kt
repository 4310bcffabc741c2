/*
 * Screen for magic resize with custom dimensions. It reads its launch extras, hosts a
 * CustomDimensionView and reacts to view model streams by showing dialogs, toggling a loading
 * overlay, opening the paywall or finishing. Finishing through finishEvents returns
 * RESULT_CANCELED, while magicResizeCompleteEvents returns RESULT_OK with the value under the
 * "result" extra. MagicResizeContract is the launch and result side: createIntent writes the
 * extras under the keys the activity reads, and parseResult turns the returned intent into a
 * Result.
 */
package com.lorretor.magicresize

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.lorretor.analytics.events.proFeatures.MagicResizeSource
import com.lorretor.analytics.events.subscription.ProTypes
import com.lorretor.c4w.OpenPaywallArguments
import com.lorretor.common.feature.base.LoggedInActivity
import com.lorretor.common.feature.editor.EditDocumentInfo
import com.lorretor.core.util.getParcelableValue
import app.viewmodel.ViewModelFactory
import com.lorretor.custom.dimensions.ui.CustomDimensionView
import com.lorretor.doctype.UnitDimensions
import com.lorretor.doctype.dto.DoctypeV2Proto.Units
import com.lorretor.magicresize.databinding.ActivityCustomDimensionMagicResizeBinding
import com.lorretor.paywall.PaywallRouter
import com.lorretor.app.editor.ActivityInflater
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import javax.inject.Provider

class CustomDimensionMagicResizeActivity : LoggedInActivity() {

  @Inject
  lateinit var viewModelFactory: Provider<ViewModelFactory<CustomDimensionViewModel>>
  @Inject
  lateinit var paywallRouter: PaywallRouter
  @Inject
  lateinit var activityInflater: ActivityInflater

  private val editDocumentInfo by lazy {
    intent.extras?.getParcelableValue<EditDocumentInfo>("edit_document_info")!!
  }
  private val source by lazy {
    // The unchecked cast throws when "source" is missing, and because the delegate is lazy this
    // happens only when a paywall event first reads it.
    intent.extras?.getSerializable("source") as MagicResizeSource
  }
  private val dimensions by lazy {
    intent.extras?.getSerializable("custom_dimensions_arg_dimensions") as? UnitDimensions
        ?: DEFAULT_DIMENSIONS
  }

  /**
   * The factory is taken from the Provider only when the view model is first created, after
   * injection has filled viewModelFactory.
   */
  private val viewModel by viewModels<CustomDimensionViewModel> {
    viewModelFactory.get()
  }

  private lateinit var binding: ActivityCustomDimensionMagicResizeBinding

  override fun onCreateInternal(savedInstanceState: Bundle?) {
    super.onCreateInternal(savedInstanceState)
    // The layout is inflated through the injected ActivityInflater and then bound, so the binding
    // wraps the returned root view instead of inflating its own.
    val rootView = activityInflater.inflate(this, R.layout.activity_custom_dimension_magic_resize)
    binding = ActivityCustomDimensionMagicResizeBinding.bind(rootView)
    // The custom dimension editor is built in code and shares customDimensionsViewModel with this
    // activity's view model.
    binding.customDimensionViewContainer.addView(
      CustomDimensionView(this, viewModel.customDimensionsViewModel)
    )

    disposables += viewModel.finishEvents().subscribe {
      setResult(Activity.RESULT_CANCELED)
      finish()
    }

    disposables += viewModel.dialogs()
        .subscribe {
          it.show(this)
        }

    disposables += viewModel.uiStateEvents()
        .subscribe {
          // Only the loading flag of each UI state is used: true shows the overlay, and false
          // hides it with GONE.
          binding.loadingOverlay.isVisible = it.loading
        }

    disposables += viewModel.showPaywallEvents().subscribe {
      // The paywall opens on top without finishing this screen. It uses the launch source mapped
      // to a paywall source and the PRO type.
      paywallRouter.openPaywall(
          supportFragmentManager,
          OpenPaywallArguments(source.toPaywallSource(), ProTypes.PRO)
      )
    }

    disposables += viewModel.magicResizeCompleteEvents().subscribe {
      // The "result" key must match the one parseResult reads.
      val resultIntent = Intent().putExtra("result", it)
      setResult(Activity.RESULT_OK, resultIntent)
      finish()
    }
  }

  companion object {
    private val DEFAULT_DIMENSIONS = UnitDimensions(1920.0, 1080.0, Units.PIXELS)
  }

  class MagicResizeContract :
    ActivityResultContract<MagicResizeContract.Argument, MagicResizeContract.Result>() {

    data class Argument(
      val source: MagicResizeSource,
      val documentInfo: EditDocumentInfo,
      val dimensions: UnitDimensions
    )

    data class Result(
      val editDpcumentInfo: EditDocumentInfo? = null
    )

    /**
     * Each key written here must match the one the activity reads, or the lazy reads fail.
     */
    override fun createIntent(context: Context, input: Argument): Intent {
      return Intent(context, CustomDimensionMagicResizeActivity::class.java).apply {
        putExtra("source", input.source)
        putExtra("edit_document_info", input.documentInfo)
        putExtra("custom_dimensions_arg_dimensions", input.dimensions as Parcelable)
      }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Result =
      if (intent != null && resultCode == Activity.RESULT_OK) {
        Result(intent.getParcelableExtra("result"))
      } else {
        Result()
      }
  }
}
