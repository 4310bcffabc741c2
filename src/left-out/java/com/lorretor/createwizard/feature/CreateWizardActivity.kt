/*
 * Hosts a wizard where the user picks a design category from a horizontal carousel and then starts
 * a design from the chosen item. All view-model streams are subscribed only after the first global
 * layout, through RenderBinder, so that views such as the carousel already have measured sizes.
 * Intent extras for a deep-link image and remote media are forwarded to the view model on creation
 * and again on each new intent. Carousel scrolls replace the current selection and trigger a short
 * vibration. Events from the view model drive navigation to other screens, and most of these end
 * this activity.
 */
package com.lorretor.createwizard.feature

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.Menu
import android.view.MenuItem
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.activity.viewModels
import app.core.common.navigation.router.ActivityRouter
import app.core.common.ui.dialog.DialogConfig
import app.viewmodel.ViewModelFactory
import app.core.createwizard.ui.CategoryContentComparator
import app.core.createwizard.ui.CategoryItemBinder
import app.core.createwizard.ui.CategoryItemComparator
import app.core.createwizard.ui.CategoryKeySelector
import app.core.createwizard.ui.GoBackAction
import app.core.createwizard.ui.databinding.ActivityCreateWizardBinding
import app.core.createwizard.viewmodel.CreateWizardEvent
import app.core.createwizard.viewmodel.CreateWizardUiState
import app.core.createwizard.viewmodel.CreateWizardViewModel
import com.lorretor.app.editor.ActivityInflater
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.lorretor.common.feature.base.LoggedInActivity
import com.lorretor.createwizard.RemoteMediaDataWrapper
import com.lorretor.doctype.UnitDimensions
import com.lorretor.quickflow.feature.QuickFlowActivity
import com.lorretor.quickflow.feature.SkipToEditor
import io.reactivex.functions.Consumer
import javax.inject.Inject
import javax.inject.Provider
import r0.y.t
import u0.b.b0.c

class CreateWizardActivity : LoggedInActivity() {

  private lateinit var binding: ActivityCreateWizardBinding

  @Inject
  lateinit var activityInflater: ActivityInflater

  @Inject
  lateinit var activityRouter: ActivityRouter

  @Inject
  lateinit var viewModelFactory: Provider<ViewModelFactory<CreateWizardViewModel>>

  /**
   * The factory lambda runs on first access, so the injected fields must be set before viewModel
   * is touched.
   */
  private val viewModel: CreateWizardViewModel by viewModels { viewModelFactory.get() }

  override fun onCreateLoggedIn(savedInstanceState: Bundle?) {
    super.onCreateLoggedIn(savedInstanceState)
    binding = ActivityCreateWizardBinding.bind(activityInflater.inflate(this, R.layout.activity_create_wizard))

    setSupportActionBar(binding.toolbar)
    supportActionBar?.apply {
      setDisplayShowTitleEnabled(false)
      setHomeAsUpIndicator(R.drawable.ic_arrow_left)
      setDisplayHomeAsUpEnabled(true)
    }

    // The same pixel width sizes the carousel and is handed to RenderBinder, which passes it to
    // each CategoryItemBinder.
    val itemWidth = resources.getDimensionPixelSize(R.dimen.create_wizard_category_item_width)
    val itemHorizontalMargin = resources.getDimensionPixelSize(R.dimen.keyline_8)
    val itemClickHandler = CarouselItemClickHandler()
    binding.carousel.initialize(itemWidth = itemWidth, itemHorizontalMargin = itemHorizontalMargin, scrollListener = itemClickHandler)

    // Tapping the preview makes the same two calls, in the same order, as the done menu item.
    binding.categoryPreview.setOnClickListener {
      viewModel.confirmSelection()
      viewModel.createDesign()
    }

    // Subscribing is deferred to the first layout pass because UiStateConsumer reads carousel
    // height and guideline and barrier positions.
    binding.root.viewTreeObserver.addOnGlobalLayoutListener(RenderBinder(this, itemWidth))

    // The deep-link image is handled before the remote-media extra, and onNewIntent keeps this
    // same order.
    intent?.getParcelableExtra<Uri?>(KEY_DEEPLINK_IMAGE_URI)?.let {
      viewModel.handleDeeplinkImage(it)
    }

    handleIntent(intent)
  }

  override fun onCreateOptionsMenu(menu: Menu?): Boolean {
    menuInflater.inflate(R.menu.menu_create_wizard, menu)
    return true
  }

  override fun onNewIntent(intent: Intent?) {
    super.onNewIntent(intent)
    // Unlike onCreate, a null intent here skips both the deep-link handling and handleIntent.
    intent ?: return
    intent.getParcelableExtra<Uri>(KEY_DEEPLINK_IMAGE_URI)?.let {
      viewModel.handleDeeplinkImage(it)
    }
    handleIntent(intent)
  }

  private fun handleIntent(intent: Intent?) {
    // A missing extra or a null intent passes null to injectRemoteMedia rather than skipping the
    // call.
    viewModel.injectRemoteMedia(intent?.getParcelableExtra<RemoteMediaDataWrapper>(KEY_REMOTE_MEDIA_DATA))
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      R.id.done -> {
        viewModel.confirmSelection()
        viewModel.createDesign()
        true
      }
      android.R.id.home -> {
        onBackPressed()
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  /**
   * Listens for one global layout, then wires each view-model stream to a consumer that updates
   * the views. The subscriptions are added to the activity's disposables.
   */
  private inner class RenderBinder(
    private val activity: CreateWizardActivity,
    private val dimensionWidth: Int
  ) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
      // Removing the listener first makes this run once, because every later layout pass would
      // otherwise add a duplicate set of subscriptions.
      binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
      c.k0(activity.disposables, viewModel.uiStates().subscribe(UiStateConsumer()))
      c.k0(activity.disposables, viewModel.events().subscribe(EventConsumer()))
      c.k0(activity.disposables, viewModel.mediaBackgroundBitmaps().subscribe(BitmapConsumer()))
      c.k0(activity.disposables, viewModel.remoteMediaBackgroundUrls().subscribe(RemoteBackgroundConsumer()))
      c.k0(activity.disposables, viewModel.progressVisibility().subscribe(ProgressVisibilityConsumer()))
    }

    private inner class UiStateConsumer : Consumer<CreateWizardUiState> {
      override fun accept(state: CreateWizardUiState) {
        // A new binder is built on each state, so the highlighted id and secondary id always
        // follow the latest selection.
        binding.carousel.bindItems(
          state.data,
          CategoryItemBinder(activity, state.selected?.id, state.selected?.secondaryId, dimensionWidth, binding.carousel.height),
          R.layout.item_create_wizard_category,
          CategoryKeySelector.INSTANCE,
          CategoryItemComparator.INSTANCE,
          CategoryContentComparator.INSTANCE
        )
        state.selected?.let { item ->
          binding.categoryName.text = item.name
          binding.dimensionText.text = item.dimensionsText
          with(activity.resources) {
            // Fit the preview card between the barrier and the bottom guideline, below the category name.
            val imageMaxPadding = getDimensionPixelSize(R.dimen.keyline_16) * 2
            // The width bound is screen width minus imageMaxPadding. For example, with keyline_16
            // at 16 px and a 1080 px screen, the width bound is 1080 - 32 = 1048. With the
            // guideline at 1500, the barrier at 300 and a 60 px name, the height bound is 1500 -
            // 300 - 64 - 60 = 1076.
            val (width, height) = item.previewSize(displayMetrics.widthPixels - imageMaxPadding, c.s0(binding.bottomGuideline.y - binding.barrier.y - imageMaxPadding * 2 - binding.categoryName.height))
            with(binding.categoryPreview) {
              layoutParams.run {
                this.height = height
                this.width = width
              }
              requestLayout()
            }
          }
        }
        // The listener is set again on every state and reads the selection at click time, so it
        // uses the latest one. It does nothing when nothing is selected.
        binding.dimensionText.setOnClickListener {
          viewModel.currentItemSubject.value?.selected?.let {
            viewModel.eventSubject.onNext(CreateWizardEvent.CustomDimensions(it.dimensions))
          }
        }
        // The four content views receive the negated loading flag, while the loading view receives
        // the flag itself.
        t.c1(binding.carousel, !state.loading)
        t.c1(binding.categoryName, !state.loading)
        t.c1(binding.dimensionText, !state.loading)
        t.c1(binding.categoryPreview, !state.loading)
        t.c1(binding.loading, state.loading)
      }
    }

    private inner class EventConsumer : Consumer<CreateWizardEvent> {
      override fun accept(event: CreateWizardEvent) {
        when (event) {
          is CreateWizardEvent.Error -> {
            with(activity) {
              // The dialog cannot be dismissed, so GoBackAction is the only way out.
              DialogConfig(
                message = getString(event.message),
                positiveButton = getString(R.string.all_go_back),
                positiveAction = GoBackAction(this),
                cancelable = false
              ).show(this)
            }
          }
          is CreateWizardEvent.CustomDimensions -> {
            // The CustomDimensions, PreviewTemplate and PreviewMedia branches each finish this
            // activity after navigating. QuickFlow is the one branch that leaves it on the back
            // stack.
            activity.launchCreateWizardCustomDimensionsActivity(event.dimensions)
            finish()
          }
          is CreateWizardEvent.PreviewTemplate -> {
            activity.activityRouter.navigateToPreviewTemplate(this@CreateWizardActivity, event.data)
            finish()
          }
          is CreateWizardEvent.PreviewMedia -> {
            activity.activityRouter.navigateToPreviewMedia(this@CreateWizardActivity, event.data)
            finish()
          }
          is CreateWizardEvent.QuickFlow -> {
            val skipToEditor = SkipToEditor(event.skipTarget, event.skipData)
            val intent = Intent(this@CreateWizardActivity, QuickFlowActivity::class.java)
            intent.putExtra("quicfklow_category", event.category)
            intent.putExtra("quicfklow_skip_to_editor", skipToEditor)
            // The cast gives the null a type, so the Parcelable overload of putExtra is chosen.
            intent.putExtra("quickflow_initial_selection", null as Parcelable?)
            startActivity(intent)
          }
        }
      }
    }

    private inner class BitmapConsumer : Consumer<Bitmap> {
      override fun accept(bitmap: Bitmap) {
        binding.categoryImageBackground.setImageBitmap(bitmap)
      }
    }

    private inner class RemoteBackgroundConsumer : Consumer<String> {
      override fun accept(url: String) {
        // The image is transformed with CenterInside and also shown with scale type CENTER. It
        // cross-fades into the background view and replaces any bitmap set by BitmapConsumer.
        val requestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.a).transform(CenterInside())
        binding.categoryImageBackground.scaleType = ImageView.ScaleType.CENTER
        Glide.with(activity).load(url).apply(requestOptions).transition(DrawableTransitionOptions.withCrossFade()).into(binding.categoryImageBackground)
      }
    }

    private inner class ProgressVisibilityConsumer : Consumer<Boolean> {
      override fun accept(shouldShowProgress: Boolean) {
        // The Boolean toggles the two views in opposite directions, so the fab and the circular
        // progress never show together.
        f4.b0.ViewHelpers.setVisibleOrGone(binding.previewDimensionsFab, !shouldShowProgress)
        f4.b0.ViewHelpers.setVisibleOrGone(binding.previewCircularProgress, shouldShowProgress)
      }
    }
  }

  private fun launchCreateWizardCustomDimensionsActivity(dimensions: UnitDimensions) {
    val intent = Intent(this, CreateWizardCustomDimensionsActivity::class.java)
    // The cast selects the Parcelable overload of putExtra for the dimensions.
    intent.putExtra("custom_dimensions_arg_dimensions", dimensions as Parcelable)
    startActivity(intent)
  }

  /**
   * Passed to the carousel as its scroll listener and called with the position of the item that is
   * now current.
   */
  private inner class CarouselItemClickHandler : Function1<Int, Unit> {
    override fun invoke(position: Int) {
      with(viewModel) {
        currentItemSubject.value?.let {
          // getOrNull ignores positions outside the data list, and copy changes only the
          // selection, leaving the item list as it was.
          it.data.getOrNull(position)?.let { item ->
            currentItemSubject.onNext(it.copy(selected = item))
          }
        }
      }
      // The vibration runs even when no state exists or the position is out of range.
      getSystemService(Context.VIBRATOR_SERVICE).let { it as Vibrator }.apply {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          // On API 26 and later this is a one-shot of 1 ms at amplitude 50, and older versions
          // vibrate for 1 ms at the default strength.
          vibrate(VibrationEffect.createOneShot(1, 50))
        } else {
          vibrate(1)
        }
      }
    }
  }

  companion object {
    /**
     * These extra keys are read both in onCreate and in onNewIntent.
     */
    const val KEY_DEEPLINK_IMAGE_URI = "keyDeeplinkImageUri"
    const val KEY_REMOTE_MEDIA_DATA = "keyRemoteMediaData"
  }
}
