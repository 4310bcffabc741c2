/*
 * Builds the editor's top toolbar from several menus and two toolset bars, and keeps each menu
 * item's visibility and enabled state in step with reactive streams from the supplied
 * ActivityInflater. The menus are inflated when the view is constructed, but every click handler
 * and state subscription is created in onAttachedToWindow, which calls setupToolsetBar and the two
 * share helpers in turn. Subscriptions owned by the view go into its own CompositeDisposable,
 * while two document-level ones go into the model's. Both sets are cleared on detach, so a later
 * re-attach subscribes again from scratch. Taps are forwarded to the model's methods or subjects
 * rather than handled here.
 */
package com.lorretor.app.editor.editor.toolbar

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import cn.canva.editor.R
import com.app.document.model.tools.ToolType
import com.app.document.model.zoom.ZoomAnimationListener
import com.app.editor.ui.databinding.EditorToolbarBinding
import com.app.editor.ui.screen.toolbar.ActivityInflater
import com.app.editor.ui.screen.toolbar.DocumentViewModelSubscriber
import com.app.editor.ui.screen.toolbar.ElementBarVisibilityConsumer
import com.app.editor.ui.screen.toolbar.PageMapper
import com.app.editor.ui.screen.toolbar.PageZoomMapper
import com.app.editor.ui.screen.toolbar.ShareMenuZip
import com.app.editor.ui.screen.toolbar.ToolsetBarComponent
import com.app.editor.ui.screen.toolbar.VideoPreviewMapper
import com.app.editor.ui.screen.toolbar.ZoomOutMapper
import com.app.editor.ui.screen.toolbar.ZoomTextFormatter
import com.app.editor.ui.screen.toolbar.ZoomTextMapper
import com.app.geometry.math.vector.Point
import com.app.navigation.source.NavigationSource
import com.lorretor.common.ui.component.ToolsetBar
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.visibility
import f4.b0.ViewHelpers
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.plusAssign

@SuppressLint("ViewConstructor")
class EditorToolbarView(context: Context, private val menuInflater: MenuInflater,
                        private val viewModel: ActivityInflater) : FrameLayout(context) {

    /**
     * Holds every subscription this view creates. It is cleared rather than disposed in
     * onDetachedFromWindow, so it can be filled again on the next attach.
     */
    private val disposables = CompositeDisposable()

    /**
     * Passing true as the last argument adds the inflated layout as this FrameLayout's child.
     */
    private val binding = EditorToolbarBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The back and history items go into the same left menu; menu_back is inflated first, so its
     * items come before undo and redo.
     */
    private val leftMenu: Menu = binding.leftMenu.menu.apply {
        inflateMenu(this, R.menu.menu_back)
        inflateMenu(this, R.menu.menu_history)
    }

    /**
     * This is null if menu_back has no item with this id.
     */
    val backButton: MenuItem? = leftMenu.findItem(R.id.back)

    private val mainMenu: Menu = binding.mainMenu.menu.apply {
        inflateMenu(this, R.menu.menu_editor)
    }

    /**
     * Appends the items from menuRes to whatever the menu already holds. It is used both at
     * construction and for each toolset bar's element menu.
     */
    fun inflateMenu(menu: Menu, menuRes: Int) {
        menuInflater.inflate(menuRes, menu)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // These two subscriptions go into the model's composite rather than this view's, and are
        // cleared with it on detach.
        viewModel.disposables += viewModel.documentViewModelSession.current()
                .subscribe(DocumentViewModelSubscriber(viewModel))
        viewModel.disposables += viewModel.contract.collapseEvents()
                .subscribe(ElementBarVisibilityConsumer(viewModel))

        leftMenu.run {
            val undo = findItem(R.id.undo)
            disposables += undo.clicks().subscribe { viewModel.undo() }
            // startWith(false) keeps undo disabled until the helper's stream first emits.
            // Visibility follows stateChanges separately, so undo can be shown while still
            // disabled.
            disposables += ViewHelpers.M4(viewModel.documentViewModel()).startWith(false)
                    .subscribe { undo.isEnabled = it }
            disposables += viewModel.stateChanges()
                    .subscribe { undo.isVisible = it }
            val redo = findItem(R.id.redo)
            disposables += redo.clicks().subscribe { viewModel.redo() }
            disposables += ViewHelpers.j3(viewModel.documentViewModel()).startWith(false)
                    .subscribe { redo.isEnabled = it }
            disposables += viewModel.stateChanges()
                    .subscribe { redo.isVisible = it }
        }

        mainMenu.run {
            val magicResize = findItem(R.id.magic_resize)
            disposables += magicResize.clicks().subscribe { viewModel.contract.openMagicResize() }

            // observeOn moves delivery to the main thread, where the menu item is changed.
            disposables += viewModel.contract.magicResizeEnabled()
                    .observeOn(viewModel.schedulers.mainThread())
                    .subscribe { magicResize.isEnabled = it }

            disposables += viewModel.contract.magicResizeVisible()
                    .observeOn(viewModel.schedulers.mainThread())
                    .toObservable()
                    .subscribe { magicResize.isVisible = it }

            // These assignments run after the subscriptions exist, so a value delivered
            // synchronously during subscribe is replaced by false until the next emission.
            magicResize.isVisible = false
            magicResize.isEnabled = false
        }

        setupToolsetBar(binding.elementBar, viewModel.elementBarComponent)
        setupToolsetBar(binding.moreBar, viewModel.moreBarComponent)

        // switchMap drops the previous page's inner stream when the current page changes, so only
        // the current page decides whether the zooming bar shows. distinctUntilChanged skips
        // repeats of the same value, and a hidden bar uses GONE, so it takes no layout space.
        binding.let { b ->
            subscribeAndTrack(viewModel.currentPageViewModel()
                    .switchMap(PageMapper)
                    .distinctUntilChanged(), b.zoomingBar.visibility(View.GONE))
            b.zoomingBar.run {
                // The label text is rebuilt from the current page with the same switchMap pattern,
                // so an earlier page's stream cannot overwrite it.
                disposables += viewModel.currentPageViewModel()
                        .map(ZoomTextMapper)
                        .switchMap(ZoomTextFormatter(viewModel))
                        .subscribe { text = it }
            }
        }

        mainMenu.run {
            val zoomOut = findItem(R.id.zoom_out)
            disposables += zoomOut.clicks().subscribe {
                // Nothing happens when there is no editor, page or zoom controller. Any running
                // zoom animation is cancelled first, so two animators never drive the viewport at
                // once. For example, at scale 2.5 on a 1080 by 1920 view, the animator runs from
                // 2.5 to 1.0 around the point (540, 960), starting from the current translation.
                viewModel.editor?.currentPage()?.zoomController?.run {
                    // Animates the zoom level back to 1 around the centre of the page view.
                    cancelAnimation()
                    val startScale = viewport.state().scale.toFloat()
                    val startOffset = ViewHelpers.J1(viewport.translation())
                    val divisor = 2.0
                    val center = Point(view.width / divisor, view.height / divisor)
                    val animator = ValueAnimator.ofFloat(startScale, 1.0f)
                    animator.addUpdateListener(ZoomAnimationListener(animator, this, startOffset, center))
                    animator.start()
                    this.animator = animator
                }
            }

            // The item starts hidden through startWith(false). After that, its visibility follows
            // the current page's zoom stream and only changes when the value does.
            disposables += viewModel.currentPageViewModel()
                    .map(PageZoomMapper)
                    .switchMap(ZoomOutMapper)
                    .startWith(false)
                    .distinctUntilChanged()
                    .subscribe { zoomOut.isVisible = it }
        }

        // The share menu is inflated here rather than at construction. The share items are then
        // wired before the collaborate, download and preview items.
        binding.shareMenu.run {
            val menu = this.menu
            menuInflater.inflate(R.menu.menu_share, menu)
            setupShareWithNextInToolbar(menu)
            setupDefaultShareToolbarItems(menu)
        }
    }

    /**
     * Wires the collaborate, download and video-preview items. Each click pushes Unit into a model
     * subject, and the enabled state of all three follows stateChanges.
     */
    private fun setupDefaultShareToolbarItems(menu: Menu) {
        menu.run {
            val collaborate = findItem(R.id.collaborate)
            disposables += collaborate.clicks().subscribe {
                // The event is tracked with the editor as its location before the subject emits.
                viewModel.analytics.tracker.track("mobile_editor_menubar_team_share_tapped",
                        mapOf("location" to NavigationSource.EDITOR.type), false)
                viewModel.teamShareClicks.onNext(Unit)
            }
            disposables += viewModel.stateChanges()
                    .subscribe { collaborate.isEnabled = it }
            val download = findItem(R.id.download)
            disposables += download.clicks().subscribe { viewModel.downloadClicks.onNext(Unit) }
            disposables += viewModel.stateChanges()
                    .subscribe { download.isEnabled = it }

            // combineLatest waits until both the document state and the video-preview flag have
            // emitted, so download keeps its previous visibility until then. After that, a change
            // in either source recomputes it through VideoPreviewMapper.
            disposables += Observable
                    .combineLatest<Boolean, Boolean, Boolean>(
                            viewModel.documentState.changes(),
                            viewModel.videoPreviewEnabled(),
                            VideoPreviewMapper())
                    .subscribe { download.isVisible = it }

            val previewVideo = findItem(R.id.video_preview)
            disposables += previewVideo.clicks()
                    .subscribe { viewModel.videoPreviewClicks.onNext(Unit) }

            disposables += viewModel.stateChanges()
                    .subscribe { previewVideo.isEnabled = it }

            disposables += viewModel.videoPreviewEnabled()
                    .subscribe { previewVideo.isVisible = it }
        }
    }

    /**
     * Sets the share item's title and icon from the model's share state, then drives both share
     * items from one combined stream.
     */
    private fun setupShareWithNextInToolbar(menu: Menu) {
        menu.run {
            val shareNext = findItem(R.id.share_next)
            val share = findItem(R.id.share)
            // Default keeps the menu's own icon and sets only the title, while Custom also
            // replaces the icon with its iconRes.
            when (val action = viewModel.shareState) {
                is ActivityInflater.ShareState.Default -> {
                    setMenuItemTitleAndIcon(this@EditorToolbarView, share)
                }
                is ActivityInflater.ShareState.Custom -> {
                    setMenuItemTitleAndIcon(this@EditorToolbarView, share, iconRes = action.iconRes)
                }
            }

            // One ShareMenuZip result sets enabled and visible for both items at once, so they
            // update together. Nothing updates until both source streams have emitted.
            disposables += Observable
                    .combineLatest(
                            viewModel.contract.shareOptions(),
                            viewModel.documentState.changes(),
                            ShareMenuZip())
                    .subscribe {
                        share.isEnabled = it.shareEnabled
                        shareNext.isEnabled = it.nextEnabled
                        shareNext.isVisible = it.nextVisible
                        share.isVisible = it.shareVisible
                    }

            // Both items push into the same shareClicks subject, so a listener cannot tell which
            // one was tapped.
            disposables += shareNext.clicks().subscribe { viewModel.shareClicks.onNext(Unit) }

            disposables += share.clicks().subscribe { viewModel.shareClicks.onNext(Unit) }
        }
    }

    /**
     * Called once for the element bar and once for the more bar. Every state stream comes from the
     * given component, while clicks act on the shared model and editor. Pressing done selects
     * ToolType.NONE when an editor and tool manager exist.
     */
    fun setupToolsetBar(toolsetBar: ToolsetBar, component: ToolsetBarComponent) {
        toolsetBar.doneListener = { viewModel.editor?.toolManager?.selectTool(ToolType.NONE) }
        subscribeAndTrack(component.visible(), toolsetBar.visibility(View.GONE))
        toolsetBar.historyMenu.run {
            val undo = findItem(R.id.undo)
            disposables += undo.clicks().subscribe { viewModel.undo() }
            disposables += component.undoVisible().subscribe { undo.isVisible = it }
            disposables += component.undoEnabled().subscribe { undo.isEnabled = it }

            val redo = findItem(R.id.redo)
            disposables += redo.clicks().subscribe { viewModel.redo() }
            disposables += component.redoVisible().subscribe { redo.isVisible = it }
            disposables += component.redoEnabled().subscribe { redo.isEnabled = it }
        }
        val menu = toolsetBar.menu
        inflateMenu(menu, R.menu.menu_element)

        val ungroup = menu.findItem(R.id.ungroup)
        // Nothing happens when no element is selected. The analytics event is recorded only after
        // ungroup returns.
        disposables += ungroup.clicks().subscribe {
            viewModel.selectedElement()?.let { element ->
                element.ungroup()
                viewModel.analytics.tracker
                        .track("element_ungroup", emptyMap(), false)
            }
        }
        disposables += component.ungroupVisible().subscribe { ungroup.isVisible = it }

        val copy = menu.findItem(R.id.copy)
        disposables += copy.clicks().subscribe { viewModel.selectedElement()?.copy() }
        disposables += component.copyVisible().subscribe { copy.isVisible = it }

        val crop = menu.findItem(R.id.crop)
        // Unlike the other actions, crop reads the selection from the editor directly, and does
        // nothing if the editor, selection or selected element is missing.
        disposables += crop.clicks().subscribe {
            viewModel.editor?.selection()?.selectedElement()?.crop()
        }
        disposables += component.cropVisible().subscribe { crop.isVisible = it }

        // Layer up and layer down share the layerVisible stream for visibility but take their
        // enabled state from separate streams.
        val layerUp = menu.findItem(R.id.layer_up)
        disposables += layerUp.clicks().subscribe { viewModel.selectedElement()?.layerUp() }
        disposables += component.layerVisible().subscribe { layerUp.isVisible = it }
        disposables += component.layerUpEnabled().subscribe { layerUp.isEnabled = it }

        val layerDown = menu.findItem(R.id.layer_down)
        disposables += layerDown.clicks().subscribe { viewModel.selectedElement()?.layerDown() }
        disposables += component.layerVisible().subscribe { layerDown.isVisible = it }
        disposables += component.layerDownEnabled().subscribe { layerDown.isEnabled = it }

        val transparency = menu.findItem(R.id.transparency)
        disposables += transparency.clicks().subscribe {
            viewModel.editor?.toolManager?.showTool(ToolType.TRANSPARENCY)
        }
        disposables += component.transparencyVisible().subscribe { transparency.isVisible = it }

        val delete = menu.findItem(R.id.delete)
        disposables += delete.clicks().subscribe {
            // The element type is read for analytics before delete is called on the element.
            viewModel.selectedElement()?.let { element ->
                viewModel.analytics.tracker.track("element_delete",
                        mapOf("element_type" to element.elementType().analyticsName), false)
                element.delete()
            }
        }
        disposables += component.deleteVisible().subscribe { delete.isVisible = it }

        val more = menu.findItem(R.id.more)
        disposables += more.clicks().subscribe {
            // Toggles the more bar by negating the subject's current value. The subject must
            // already hold a value, because !! throws when value is null.
            viewModel.moreBarVisible.onNext(!viewModel.moreBarVisible.value!!)
        }
        disposables += component.moreVisible().subscribe { more.isVisible = it }
    }

    /**
     * Wraps the consumer in a lambda and adds the subscription to this view's composite, so it is
     * cleared on detach like the others.
     */
    fun <T> subscribeAndTrack(observable: Observable<T>, consumer: Consumer<in T>) {
        disposables += observable.subscribe { consumer.accept(it) }
    }

    /**
     * Both composites are cleared before super is called, and clearing leaves them usable for the
     * next attach.
     */
    override fun onDetachedFromWindow() {
        disposables.clear()
        viewModel.disposables.clear()
        super.onDetachedFromWindow()
    }

    companion object {
        /**
         * The title is always set, by default to the share string. The icon changes only when
         * iconRes is given, and it is tinted with the highlighted colour list. If
         * VectorDrawableCompat.create returns null, the item's icon becomes null.
         */
        fun setMenuItemTitleAndIcon(view: EditorToolbarView, item: MenuItem,
                                    titleRes: Int = R.string.editor_share,
                                    iconRes: Int? = null) {
            item.title = view.resources.getString(titleRes)
            if (iconRes != null) {
                item.icon = VectorDrawableCompat.create(view.resources, iconRes, null)?.apply {
                    setTintList(ContextCompat.getColorStateList(view.context,
                            R.color.highlighted_menu_icon_color))
                }
            }
        }
    }
}
