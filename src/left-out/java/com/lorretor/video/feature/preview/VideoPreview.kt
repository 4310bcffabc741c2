/*
 * A FrameLayout that plays a video preview on a TextureView and connects its buttons and
 * animation-style picker to a PreviewViewModel. The constructor only inflates the layout and
 * builds the binding. Most wiring happens on attach: sizing the texture view, subscribing to
 * progress, and setting the click listeners; when the picker flag is set and the config is an
 * AnimationPickerConfig, it also sets up the style carousel and a throttled UI-state stream. Once
 * the surface texture is available, the view model's data source renders onto it. The host
 * activity's pause and resume drive the player, and detaching stops following the lifecycle,
 * tracks the screen and disposes the view model's subscriptions.
 */
package com.lorretor.video.feature.preview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.SurfaceTexture
import android.view.LayoutInflater
import android.view.TextureView
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.lorretor.video.feature.R
import f4.b0.ViewHelpers
import app.core.video.editor.preview.CarouselItemIdProvider
import app.core.video.editor.preview.CarouselItemLabelProvider
import app.core.video.editor.preview.CarouselItemSelectedCheck
import app.core.video.editor.preview.CarouselSelectionListener
import app.core.video.editor.preview.PreviewErrorHandler
import app.core.video.editor.preview.PreviewTouchListener
import app.core.video.editor.preview.PreviewViewModel
import app.core.video.editor.preview.ProgressConsumer
import app.core.video.editor.preview.SelectionChangeConsumer
import app.core.video.editor.preview.UiStateConsumer
import app.core.video.editor.preview.AnimationStyleBinder
import app.core.video.editor.databinding.VideoPreviewBinding
import app.core.video.analytics.events.AnalyticsScreen
import app.core.video.animation.AnimationPickerConfig
import app.core.common.ui.carousel.CarouselScrollRunnable
import app.core.common.ui.rx.DisposableBag
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import unnamed.IndexedClickListener
import java.util.concurrent.TimeUnit

@SuppressLint("ViewConstructor")
class VideoPreview(context: Context, private val viewModel: PreviewViewModel
) : FrameLayout(context), TextureView.SurfaceTextureListener, LifecycleObserver {
    private val binding: VideoPreviewBinding
    private val whiteAlpha65Color: Int
    private val whiteColor: Int
    /**
     * Holds the progress and UI-state subscriptions made on attach; the surface preview
     * subscription goes into the view model's own bag instead.
     */
    private val disposables: DisposableBag

    init {
        // With attachToRoot false, inflate returns the layout's own root rather than this view,
        // which the FrameLayout casts below rely on; addView then attaches it.
        val view = LayoutInflater.from(context).inflate(
                R.layout.video_preview, this, false)
        addView(view)
        // the inflated root doubles as the preview container
        binding = VideoPreviewBinding(
                view as FrameLayout,
                view.findViewById(R.id.animation_picker_dot) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.animation_picker_dot)),
                view.findViewById(R.id.animation_styles_carousel) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.animation_styles_carousel)),
                view.findViewById(R.id.clicker_panel) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.clicker_panel)),
                view.findViewById(R.id.video_container) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.video_container)),
                view.findViewById(R.id.video_preview_close_btn) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.video_preview_close_btn)),
                view as FrameLayout,
                view.findViewById(R.id.video_preview_download_btn) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.video_preview_download_btn)),
                view.findViewById(R.id.video_preview_loader) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.video_preview_loader)),
                view.findViewById(R.id.video_preview_progress_bar) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.video_preview_progress_bar)),
                view.findViewById(R.id.video_preview_share_btn) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.video_preview_share_btn))
        )
        disposables = DisposableBag(this)
        whiteAlpha65Color = ContextCompat.getColor(context, R.color.white_alpha65)
        whiteColor = ContextCompat.getColor(context, R.color.white)
    }

    /**
     * Runs on every attach, so listeners and subscriptions are set again each time the view is
     * attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        with(binding.videoContainer) {
            // A non-opaque TextureView lets whatever is behind it show through until frames are
            // drawn.
            isOpaque = false
            // Registering here means onSurfaceTextureAvailable, which starts rendering, is called
            // on this view.
            surfaceTextureListener = this@VideoPreview
            val previewSize = viewModel.previewSize
            // The existing params are changed in place to the preview size in pixels; for example,
            // 720 by 1280 makes the texture view exactly 720 by 1280.
            layoutParams.apply {
                width = previewSize.width
                height = previewSize.height
            }
        }

        // Touches on the carousel's list go to PreviewTouchListener, which is given this view.
        binding.animationStylesCarousel.recyclerView.setOnTouchListener(PreviewTouchListener(this))
        // show the loader
        ViewHelpers.setVisibleOrGone(binding.videoPreviewLoader, true)
        // mutate() gives this bar its own drawable state, so the white SRC_IN tint does not spread
        // to other users of the same drawable; SRC_IN keeps the drawable's alpha and replaces its
        // color.
        with (binding.videoPreviewProgressBar.progressDrawable.mutate()) {
            colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
            binding.videoPreviewProgressBar.progressDrawable = this
        }
        disposables.add(viewModel.progress
                .subscribe(ProgressConsumer(this)))

        binding.videoPreviewCloseBtn.setOnClickListener { viewModel.onCloseClick() }
        // Share and download use the same listener class and are told apart only by index 0 and 1.
        binding.videoPreviewShareBtn.setOnClickListener(IndexedClickListener(0, this))
        binding.videoPreviewDownloadBtn.setOnClickListener(IndexedClickListener(1, this))

        // When the flag is off or the config has another type, the carousel and dot are left as
        // the layout defines them.
        if (viewModel.animationPickerEnabled) {
            val pickerConfig = viewModel.animationConfig as? AnimationPickerConfig
            if (pickerConfig != null) {
                // indexOfFirst gives -1 when no item is selected, and that -1 then reaches both
                // setup and the scroll runnable; for items a, b (selected), c it gives 1.
                val selectedItemIndex = pickerConfig.items.indexOfFirst { it.isSelected }
                // getDimension returns pixels as a float, and toInt truncates them, so 72.6
                // becomes 72.
                val itemWidth = resources.getDimension(R.dimen.animation_picker_item_width).toInt()
                val itemMargin = resources.getDimension(R.dimen.animation_picker_item_margin).toInt()
                with (binding.animationStylesCarousel) {
                    setup(itemWidth, itemMargin,
                            onItemSelected = CarouselSelectionListener(viewModel),
                            selectedPosition = selectedItemIndex)
                    bindItems(pickerConfig.items, AnimationStyleBinder(this@VideoPreview),
                            R.layout.animation_style_item,
                            CarouselItemIdProvider,
                            CarouselItemLabelProvider,
                            CarouselItemSelectedCheck,
                            false, false)
                    // Posting delays the scroll to the selected item until the current message has
                    // finished, after the items have just been bound.
                    post(CarouselScrollRunnable(this, selectedItemIndex))
                }

                // show the animation picker dot
                ViewHelpers.setVisibleOrGone(binding.animationPickerDot, true)
                // Only a state that is followed by 100 ms without a newer one gets through, so
                // fast scrolling yields one update; it is delivered on the main thread to
                // UiStateConsumer, and SelectionChangeConsumer runs after each one.
                disposables.add(viewModel.uiStateSubject
                        .throttleWithTimeout(100, TimeUnit.MILLISECONDS)
                        .observeOn(viewModel.schedulers.mainThread())
                        .doAfterNext(SelectionChangeConsumer(viewModel))
                        .subscribe(UiStateConsumer(this)))
            }
        }
        // resolve the hosting activity to follow its lifecycle
        ViewHelpers.findActivity(context)?.lifecycle?.addObserver(this)
    }

    /**
     * Disposes only the view model's bag, which holds the surface preview subscription; the local
     * bag is not touched here.
     */
    override fun onDetachedFromWindow() {
        ViewHelpers.findActivity(context)?.lifecycle?.removeObserver(this)
        viewModel.analytics.track(AnalyticsScreen.PREVIEW)
        viewModel.disposables.dispose()
        super.onDetachedFromWindow()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // When the data source has no player, pause and resume do nothing.
        viewModel.dataSource.player?.pause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        viewModel.dataSource.player?.resume()
    }

    /**
     * SurfaceTextureListener Methods
     */
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        val dataSource = viewModel.dataSource
        // The preview is built from the view model's page index, document content and animation
        // config, and it renders onto the surface given here.
        val productionPreview = with (viewModel) {
            dataSource.preview(surface, pageIndex, documentContent, animationConfig)
        }
        // Success goes to PreviewErrorHandler and errors go to onPreviewError; adding the
        // subscription to the view model's bag lets onDetachedFromWindow dispose it.
        productionPreview
                .subscribeOn(viewModel.schedulers.mainThread())
                .subscribeBy(onError = viewModel.onPreviewError, onSuccess = PreviewErrorHandler(viewModel))
                .addTo(viewModel.disposables)
    }

    /**
     * Returning false means TextureView does not release the SurfaceTexture itself when it is
     * destroyed.
     */
    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture?) = false
    /**
     * The texture view keeps the size set on attach, so size changes and new frames need no
     * handling.
     */
    override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture?, width: Int, height: Int) {
        // do nothing
    }

    override fun onSurfaceTextureUpdated(texture: SurfaceTexture?) {
        // do nothing
    }
}
