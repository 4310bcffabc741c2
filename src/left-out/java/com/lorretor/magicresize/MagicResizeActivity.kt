/*
 * Shows a screen where the user picks target design sizes for an existing document and resizes it,
 * or opens a custom-dimension screen instead. The activity inflates its layout, then subscribes to
 * a set of view-model streams (selection, UI state, paywall, loading, resize, custom-dimension,
 * toggle, dialog and home-navigation events), all added to the inherited disposables. Each UI
 * state rebuilds both a list view and a carousel, whose items are bound by the companion
 * bindDesignSpec, and taps in either feed back into the view model through toggleSelection. The
 * resize request is held apart in requestDisposable, so a new request cancels the pending one. The
 * custom-dimension screen reports back through an activity-result launcher, which opens the editor
 * and closes this screen.
 */
package com.lorretor.magicresize

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelLazy
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.lorretor.analytics.events.proFeatures.MagicResizeSource
import com.lorretor.analytics.events.subscription.ProTypes
import com.lorretor.c4w.OpenPaywallArguments
import com.lorretor.common.feature.base.LoggedInActivity
import com.lorretor.common.feature.editor.EditDocumentInfo
import com.lorretor.common.ui.component.Carousel
import com.lorretor.common.ui.util.isVisible
import com.lorretor.common.ui.util.setVisible
import com.lorretor.core.navigation.router.ActivityRouter
import com.lorretor.core.util.requireExtra
import app.viewmodel.ViewModelFactory
import com.lorretor.design.spec.DesignSpec
import com.lorretor.magicresize.CustomDimensionMagicResizeActivity.MagicResizeContract
import com.lorretor.magicresize.CustomDimensionMagicResizeActivity.MagicResizeContract.Argument
import com.lorretor.magicresize.databinding.ActivityResizeDocumentBinding
import com.lorretor.magicresize.databinding.MagicResizeItemBinding
import com.lorretor.paywall.PaywallRouter
import com.lorretor.app.editor.ActivityInflater
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import javax.inject.Provider

class MagicResizeActivity : LoggedInActivity() {
  companion object {
    private const val EXTRA_EDIT_DOCUMENT_INFO = "edit_document_info"
    private const val EXTRA_SOURCE = "source"

    /**
     * Both extras written here are read back by the lazy source and editDocumentInfo properties,
     * and flags are added only when non-null.
     */
    fun createIntent(
      context: Context,
      documentInfo: EditDocumentInfo,
      source: MagicResizeSource,
      flags: Int?,
    ) = Intent(context, MagicResizeActivity::class.java).apply {
      flags?.let {
        addFlags(it)
      }
      putExtra(EXTRA_EDIT_DOCUMENT_INFO, documentInfo)
      putExtra(EXTRA_SOURCE, source)
    }

    /**
     * Binds a carousel item: selection state, checkbox toggling, page thumbnail and name.
     * All subscriptions are added to [disposables].
     */
    fun bindDesignSpec(
      activity: MagicResizeActivity, binding: MagicResizeItemBinding, item: DesignSpecItem,
      position: Int, disposables: CompositeDisposable
    ) {
      // Resets a reused item view to its loading state first, so it never shows the previous
      // item's bitmap while the new thumbnail loads.
      binding.progress.visibility = View.VISIBLE
      binding.thumbnail.setImageBitmap(null)

      binding.selection
          .bindSelection(
              activity.binding.carousel.position,
              activity.viewModel.itemSelectionState(
                  item.designSpec),
              position)
          .addTo(disposables)

      // Keeps the checkbox in step with selection changes from any source, such as a tap in the
      // carousel or in the list view.
      activity.viewModel.itemSelectionState(item.designSpec).subscribeBy {
        binding.checkbox.isChecked = it.selected
      }.addTo(disposables)

      binding.thumbnail.setOnClickListener {
        activity.viewModel.toggleSelection(item.designSpec)
        // Reads the selection back after toggling instead of inverting the checkbox, so the
        // checkbox shows what the view model actually holds.
        binding.checkbox.isChecked = item.designSpec in activity.viewModel.selected
      }

      // The thumbnail arrives on the main-thread scheduler, and the progress indicator is hidden
      // only when a bitmap is delivered.
      item.pageThumbnailProvider
          .get(item.pageIndex)
          .observeOn(item.schedulers.mainThread())
          .subscribeBy {
            binding.thumbnail.setImageBitmap(it)
            binding.progress.visibility = View.GONE
          }
          .addTo(disposables)
      binding.name.text = item.designSpec.title
    }
  }

  @Inject
  lateinit var viewModelFactory: Provider<ViewModelFactory<MagicResizeViewModel>>
  /**
   * Created on first access through the injected factory provider, so nothing may read viewModel
   * before viewModelFactory has been injected.
   */
  private val viewModel: MagicResizeViewModel by ViewModelLazy(MagicResizeViewModel::class, { viewModelStore }, { viewModelFactory.get() })
  @Inject
  lateinit var paywallRouter: PaywallRouter
  @Inject
  lateinit var activityInflater: ActivityInflater
  @Inject
  lateinit var activityRouter: ActivityRouter
  private lateinit var binding: ActivityResizeDocumentBinding
  /**
   * Holds only the current resize request, outside the shared disposables, so resizeDocument can
   * cancel it before retrying and onDestroyInternal can dispose it.
   */
  private var requestDisposable: Disposable? = null
  private var menu: Menu? = null
  /**
   * The cast throws if the source extra is absent, so the activity must be started with an intent
   * from createIntent.
   */
  private val source by lazy {
    intent.extras?.getSerializable(MagicResizeActivity.EXTRA_SOURCE) as MagicResizeSource
  }
  private val editDocumentInfo by lazy {
    intent.extras?.requireExtra<EditDocumentInfo>(
        MagicResizeActivity.EXTRA_EDIT_DOCUMENT_INFO)
  }
  /**
   * Registered at construction, as the activity-result API requires. A result without
   * editDocumentInfo leaves this screen open.
   */
  private val resultLauncher = registerForActivityResult(MagicResizeContract()) {
    // navigate to editor
    it.editDocumentInfo?.let { editDocumentInfo ->
      activityRouter.openEditor(this, editDocumentInfo, openLastOpenedPageIfAny = true)
      finish()
    }
  }

  override fun onCreateInternal(savedInstanceState: Bundle?) {
    super.onCreateInternal(savedInstanceState)

    binding =
        ActivityResizeDocumentBinding.bind(
            activityInflater.inflate(this,
                R.layout.activity_resize_document))

    // Example: with 3 sizes selected, the title uses the plural string formatted with 3 and the
    // button reads the resize label followed by " (3)". With 0 selected, both fall back to the
    // prompt and the plain label.
    viewModel.selectionChanged
        .map { viewModel.selected.size }
        .subscribe {
          if (it > 0) {
            binding.title.text = resources.getQuantityString(R.plurals.n_selected, it).format(it)
            binding.resizeButton.text = resources.getString(R.string.resize) + " ($it)"
          } else {
            binding.title.text = resources.getString(R.string.select_sizes)
            binding.resizeButton.text = resources.getString(R.string.resize)
          }
        }
        .addTo(disposables)

    setSupportActionBar(binding.toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.apply {
      setHomeAsUpIndicator(R.drawable.ic_arrow_left_dark)
      setDisplayHomeAsUpEnabled(true)
      setDisplayShowTitleEnabled(false)
    }

    val dimensionIcon =
        VectorDrawableCompat.create(resources, R.drawable.ic_sliders, null)
    dimensionIcon?.setTint(ContextCompat.getColor(this, R.color.text_grey));

    binding.dimensionText.setCompoundDrawablesWithIntrinsicBounds(dimensionIcon, null, null, null)

    val itemWidth = resources.getDimensionPixelSize(R.dimen.item_width)
    val itemMargin = resources.getDimensionPixelSize(R.dimen.item_margin)
    // Each emission rebuilds the list container and re-sets up the carousel. The two diff lambdas
    // treat items with the same design spec as the same item and redraw them only when they differ
    // in full. Click listeners are replaced each time so they capture the newest designSpecs.
    viewModel.uiState()
        .subscribeBy { uiState ->
          // update ui
          val designSpecs = uiState.items

          binding.listContainer.removeAllViews()
          binding.listContainer.addView(MagicResizeListView(binding.listContainer, viewModel,
              designSpecs.map { it.designSpec }))

          binding.carousel.setup(
              itemWidth, itemMargin,
              Carousel.Mode.PAGER,
              onItemClick = { position ->
                viewModel.toggleSelection(designSpecs[position].designSpec)
              })

          binding.carousel.setItems(
              designSpecs,
              { itemBinding, item, position, itemDisposables ->
                bindDesignSpec(this, itemBinding, item, position, itemDisposables)
              },
              R.layout.item_resize_category,
              { view -> MagicResizeItemBinding.bind(view) },
              { oldItem, newItem -> oldItem.designSpec == newItem.designSpec },
              { oldItem, newItem -> oldItem == newItem })

          binding.resizeButton.setOnClickListener {
            // The button resizes the first design spec of the current state.
            resizeDocument(this, designSpecs[0].designSpec)
          }

          binding.dimensionText.setOnClickListener {
            viewModel.toggleViewEvents.onNext(Unit)
          }
        }
        .addTo(disposables)

    viewModel
        .showPaywallEvents
        .subscribe(ActionHandler(Kind.OPEN_PAYWALL, this))
        .addTo(disposables)

    // INVISIBLE rather than GONE keeps the layout's size while the content and the progress bar
    // swap places.
    viewModel.loadingState()
      .subscribeBy { loading ->
        binding.group.visibility = if (loading) View.INVISIBLE else View.VISIBLE
        binding.progressBar.visibility = if (loading) View.VISIBLE else View.INVISIBLE
      }
      .addTo(disposables)

    viewModel.resizeDocument
      .subscribe { resizeDocument(this, it) }
      .addTo(disposables)

    viewModel.openCustomDimensions
        .subscribe {
          // editDocumentInfo is asserted non-null here, and the emitted value is passed on as the
          // third argument to the custom-dimension screen.
          val request = Argument(source, (editDocumentInfo)!!, it)
          resultLauncher.launch(request)
        }
        .addTo(disposables)

    viewModel.toggleViewEvents
        .subscribe(ActionHandler(Kind.TOGGLE, this))
        .addTo(disposables)

    viewModel.dialogEvents
      .subscribeBy { it.show(this) }
      .addTo(disposables)

    viewModel.navigateHomeEvents.subscribeBy {
      activityRouter.navigateHome(this, false)
      }.addTo(disposables)
  }

  override fun onDestroyInternal() {
    super.onDestroyInternal()
    requestDisposable?.dispose()
  }

  /**
   * While the list view is showing, back toggles to the carousel instead of leaving the screen.
   */
  override fun onBackPressed() {
    with(viewModel) {
      when (isVisible(binding.listContainer)) {
        true -> toggleViewEvents.onNext(Unit)
        false -> onBackPressedDispatcher.onBackPressed()
      }
    }
  }

  override fun onCreateOptionsMenu(menu: Menu?): Boolean {
    menuInflater.inflate(R.menu.menu_magic_resize, menu)
    // Kept so the TOGGLE handler can flip the visibility of the list_item entry.
    this.menu = menu
    return true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
    android.R.id.home -> {
      onBackPressed()
      true
    }
    R.id.list_item -> {
      // The toggle is ignored while loading, and the `!!` requires loadingSubject to already hold
      // a value.
      if (!viewModel.loadingSubject.value!!) {
        viewModel.toggleViewEvents.onNext(Unit)
      }
      true
    }
    else -> super.onOptionsItemSelected(item)
  }

  private fun resizeDocument(activity: MagicResizeActivity, it: DesignSpec) {
    // Cancels any pending request first. onRetry reissues the same spec through this method, so a
    // retry again cancels and replaces the request.
    requestDisposable?.dispose()
    activity.binding.resizeButton.setLoading(true)

    val onRetry = { resizeDocument(activity, it) }
    requestDisposable = viewModel.resize(it, onRetry)
        .subscribeBy(onError = {
          activity.binding.resizeButton.setLoading(false)
        }, onComplete = {
          activity.binding.resizeButton.setLoading(false)
        })
  }

  /**
   * One Consumer type serves two streams: the kind fixed at subscription picks the action, and the
   * emitted value is ignored.
   */
  internal class ActionHandler(private val kind: Kind, private val activity: MagicResizeActivity) : Consumer<Any> {
    override fun accept(t: Any) {
      when(kind) {
        Kind.TOGGLE -> {
          // Inverts the carousel group, the list container and the menu entry together, so if they
          // start opposite, exactly one view stays visible after each toggle.
          setVisible(activity.binding.group, !isVisible(activity.binding.group))
          setVisible(activity.binding.listContainer, !isVisible(activity.binding.listContainer))

          activity.menu?.findItem(R.id.list_item)?.let {
            it.isVisible = !it.isVisible
          }
        }
        Kind.OPEN_PAYWALL -> {
          // Stops the button spinner because the resize flow has turned into a paywall prompt.
          activity.binding.resizeButton.setLoading(false)
          activity.paywallRouter.open(
              activity.supportFragmentManager, OpenPaywallArguments(
              source = activity.source.toPaywallSource(),
              paywallType = ProTypes.MAGIC_RESIZE))
        }
      } }
    }
}

/**
 * Selects which branch an ActionHandler runs.
 */
internal enum class Kind { TOGGLE, OPEN_PAYWALL }
