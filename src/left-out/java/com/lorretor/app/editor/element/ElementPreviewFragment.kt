/*
 * Shows a preview screen for a single element (a template, an image or a video) with a favorite
 * toggle, a scrolling list of related items and a way to open the element in an editor. The
 * navigation argument is copied into the view model's previewArg in onViewCreated, and the later
 * lookups of remote id, favorite type and editor data all read that field. The view model's
 * observables drive navigation to other previews, editor launches, the favorite icon and the list
 * sections. Every subscription goes into a disposable holder bound to the view lifecycle. The list
 * scroll state is saved to the view model in onStop and reapplied after the next layout.
 */
package com.lorretor.app.editor.element

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import cn.canva.editor.R
import com.lorretor.analytics.AnalyticsLocation
import com.lorretor.analytics.events.favorite.FavoriteAction
import com.lorretor.app.editor.databinding.FragmentElementPreviewBinding
import com.lorretor.app.editor.element.analytics.ElementAnalyticsPage
import com.lorretor.app.editor.element.analytics.ElementSource
import com.lorretor.app.editor.element.data.item.ElementItem
import com.lorretor.app.editor.element.view.ElementPreviewArg
import com.lorretor.app.editor.element.view.OpenEditorData
import com.lorretor.common.navigation.router.ActivityRouter
import app.viewmodel.ViewModelFactory
import com.lorretor.common.widget.adapter.item.RetryItem
import com.lorretor.core.feature.ui.relay.MediaDataRelay
import com.lorretor.createwizard.RemoteMediaData
import com.lorretor.createwizard.RemoteMediaDataWrapper
import com.lorretor.createwizard.feature.CreateWizardActivity
import com.lorretor.search.model.SearchResult
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import f4.b0.ViewHelpers
import g.q.b.b
import javax.inject.Provider
import kotlin.math.ceil
import kotlin.math.max

class ElementPreviewFragment : Fragment() {
    lateinit var activityRouter: ActivityRouter
    /**
     * Provider read by the viewModels delegate below; get() runs only when viewModel is first
     * accessed, so injection must finish before then.
     */
    lateinit var viewModelFactory: Provider<ViewModelFactory<ElementPreviewViewModel>>
    lateinit var binding: FragmentElementPreviewBinding
    /**
     * Nullable because AnimatedVectorDrawableCompat.create returns null when the drawable cannot
     * be inflated.
     */
    var favoriteOffIcon: AnimatedVectorDrawableCompat? = null
    var favoriteOnIcon: AnimatedVectorDrawableCompat? = null
    val viewModel: ElementPreviewViewModel by viewModels { viewModelFactory.get() }
    val args: ElementPreviewFragmentArgs by navArgs()
    /**
     * Holds every Rx subscription made in onViewCreated and is registered against this fragment's
     * lifecycle there.
     */
    val disposables = FragmentViewStateDisposable()
    val templateSection = Section()
    val mediaSection = Section()
    val recommendedSection = Section()
    val loadingSection = Section()
    /**
     * The lambda reads viewModel only when retry is tapped, so building this item does not touch
     * the view model early.
     */
    val loadingStatus = RetryItem { viewModel.pagination.loader.retry() }
    val mediaDataRelay = MediaDataRelay()

    /**
     * Marks the current element as a favorite and logs the action. Nothing is logged or sent
     * unless both a remote id and a favorite type can be derived.
     */
    val onAddClickListener = View.OnClickListener {
        val viewModel = viewModel
        // Templates give their template id and document version, while images and videos give only
        // their media or video id and a null version.
        val (remoteId, version) = when (val previewArg = viewModel.previewArg) {
            is ElementPreviewArg.TemplatePreviewArg -> Pair(
                previewArg.openTemplateData?.editDocumentInfo?.documentSource?.templateRef?.id,
                previewArg.openTemplateData?.editDocumentInfo?.documentSource?.version
            )
            is ElementPreviewArg.ImagePreviewArg -> Pair(previewArg.openImageData?.mediaRef?.id, null)
            is ElementPreviewArg.VideoPreviewArg -> Pair(previewArg.openVideoData?.videoRef?.id, null)
        }
        // A null favorite type, for a search type the mapper does not cover, skips the whole block
        // just like a missing remote id.
        val favoriteType = viewModel.searchTypeMapper.toFavoriteType(viewModel.previewArg.searchType)
        if (remoteId != null && favoriteType != null) {
            // Media favorites are tracked with their media type, template favorites with their version.
            when (favoriteType.ordinal) {
                0 -> {
                    // The ordinal 0 path needs a media type, so a template argument reaching it
                    // throws rather than logging a wrong type.
                    val mediaType = when (val previewArg = viewModel.previewArg) {
                        is ElementPreviewArg.ImagePreviewArg -> ViewHelpers.D1(previewArg.mediaType)
                        is ElementPreviewArg.VideoPreviewArg -> ViewHelpers.E1(previewArg.videoType)
                        else -> throw IllegalArgumentException("invalid preview argument: $previewArg")
                    }
                    ViewHelpers.A4(
                        remoteId, mediaType, FavoriteAction.ADDED, AnalyticsLocation.ELEMENTS_PREVIEW.analyticsName,
                        ElementAnalyticsPage.ELEMENT_PREVIEW_PAGE.analyticsName, viewModel.searchSource
                    )
                }
                1 -> ViewHelpers.E4(
                    remoteId, version, FavoriteAction.ADDED, AnalyticsLocation.ELEMENTS_PREVIEW.analyticsName,
                    ElementAnalyticsPage.ELEMENT_PREVIEW_PAGE.analyticsName, viewModel.searchLocation
                )
            }
            // The add result is observed on the main thread, and the observer gets the view model
            // rather than the fragment.
            viewModel.favoriteViewModel.addFavorite(remoteId, favoriteType)
                .F(viewModel.schedulers.mainThread())
                .f(FavoriteAddedObserver(viewModel))
        }
    }

    /**
     * Mirrors onAddClickListener step for step, but logs FavoriteAction.REMOVED and calls
     * removeFavorite.
     */
    val onRemoveClickListener = View.OnClickListener {
        val viewModel = viewModel
        val (remoteId, version) = when (val previewArg = viewModel.previewArg) {
            is ElementPreviewArg.TemplatePreviewArg -> Pair(
                previewArg.openTemplateData?.editDocumentInfo?.documentSource?.templateRef?.id,
                previewArg.openTemplateData?.editDocumentInfo?.documentSource?.version
            )
            is ElementPreviewArg.ImagePreviewArg -> Pair(previewArg.openImageData?.mediaRef?.id, null)
            is ElementPreviewArg.VideoPreviewArg -> Pair(previewArg.openVideoData?.videoRef?.id, null)
        }
        val favoriteType = viewModel.searchTypeMapper.toFavoriteType(viewModel.previewArg.searchType)
        if (remoteId != null && favoriteType != null) {
            when (favoriteType.ordinal) {
                0 -> {
                    val mediaType = when (val previewArg = viewModel.previewArg) {
                        is ElementPreviewArg.ImagePreviewArg -> ViewHelpers.D1(previewArg.mediaType)
                        is ElementPreviewArg.VideoPreviewArg -> ViewHelpers.E1(previewArg.videoType)
                        else -> throw IllegalArgumentException("invalid preview argument: $previewArg")
                    }
                    ViewHelpers.A4(
                        remoteId, mediaType, FavoriteAction.REMOVED, AnalyticsLocation.ELEMENTS_PREVIEW.analyticsName,
                        ElementAnalyticsPage.ELEMENT_PREVIEW_PAGE.analyticsName, viewModel.searchSource
                    )
                }
                1 -> ViewHelpers.E4(
                    remoteId, version, FavoriteAction.REMOVED, AnalyticsLocation.ELEMENTS_PREVIEW.analyticsName,
                    ElementAnalyticsPage.ELEMENT_PREVIEW_PAGE.analyticsName, viewModel.searchLocation
                )
            }
            viewModel.favoriteViewModel.removeFavorite(remoteId, favoriteType)
                .F(viewModel.schedulers.mainThread())
                .f(FavoriteRemovedObserver(viewModel))
        }
    }

    /**
     * Divides the available width by the maximum card width and rounds up, with a floor of two
     * columns. For example, width 1000 and a 300 px card give ceil(3.33) = 4, and width 300 with a
     * 400 px card gives ceil(0.75) = 1, raised to 2.
     */
    fun columnCount(resources: Resources, width: Int): Int {
        return max(
            2,
            ceil(width.toDouble() / resources.getDimensionPixelSize(R.dimen.designcard_max_width)).toInt()
        )
    }

    /**
     * Opens the previewed element for editing. Templates go through the editor launcher, while
     * images and videos are wrapped and pushed into the view model's mediaRelay. A null editor
     * data does nothing.
     */
    fun openEditorFromArg() {
        val viewModel = viewModel
        val context = requireContext()
        val previewArg = viewModel.previewArg
        val openEditorData = when (previewArg) {
            is ElementPreviewArg.ImagePreviewArg -> previewArg.openImageData
            is ElementPreviewArg.VideoPreviewArg -> previewArg.openVideoData
            is ElementPreviewArg.TemplatePreviewArg -> previewArg.openTemplateData
        }
        if (openEditorData != null) {
            // OpenTemplateData only needs the edit document info, so the media URL and size below
            // are never read for templates.
            if (openEditorData is OpenEditorData.OpenTemplateData) {
                ViewHelpers.Z0(viewModel.editorLauncher, context, openEditorData.editDocumentInfo)
            } else if (openEditorData is OpenEditorData.OpenMediaData) {
                val mediaUrl = openEditorData.url
                val widthPx = openEditorData.width
                val heightPx = openEditorData.height
                // Each cast matches the branch because openImageData and openVideoData are only
                // taken from the matching argument type in the when above.
                val wrapper = when (openEditorData) {
                    is OpenEditorData.OpenMediaData.OpenImageData -> RemoteMediaDataWrapper(
                        RemoteMediaData.RemoteImageData(openEditorData.mediaRef, mediaUrl, widthPx, heightPx),
                        ElementSource.ELEMENTS_PREVIEW.source,
                        ViewHelpers.D1((previewArg as ElementPreviewArg.ImagePreviewArg).mediaType)
                    )
                    is OpenEditorData.OpenMediaData.OpenVideoData -> RemoteMediaDataWrapper(
                        RemoteMediaData.RemoteVideoData(openEditorData.videoRef, mediaUrl, widthPx, heightPx),
                        ElementSource.ELEMENTS_PREVIEW.source,
                        ViewHelpers.E1((previewArg as ElementPreviewArg.VideoPreviewArg).videoType)
                    )
                }
                viewModel.mediaRelay.d(wrapper)
            }
        }
    }

    /**
     * Handles a tap on a list item. The result is first passed with the search query and analytics
     * names, then mapped to a new preview argument that is pushed to argRelay.
     */
    fun onSearchResultSelected(ratios: List<*>, search: SearchResult) {
        val viewModel = viewModel
        val searchType = viewModel.previewArg.searchType
        val searchTypeQuery = viewModel.searchTypeMapper.toQuery(searchType)
        ViewHelpers.D4(
            search, searchTypeQuery, AnalyticsLocation.ELEMENTS_PREVIEW.analyticsName,
            ElementAnalyticsPage.ELEMENT_PREVIEW_PAGE.analyticsName, viewModel.searchSource, viewModel.searchLocation
        )
        val cardItemArg = viewModel.searchTypeMapper.toPreviewArg(search, searchType, searchTypeQuery, ratios)
        // The mapper can return null for a result it cannot preview, and then the tap has no
        // effect beyond the call above.
        if (cardItemArg != null) {
            viewModel.argRelay.d(cardItemArg)
        }
    }

    fun trackSource() {
        val viewModel = viewModel
        // The source is forwarded to trackingSubject only when this check passes and the provider
        // then yields a non-null value.
        if (viewModel.sourceProvider.R0()) {
            val source = viewModel.sourceProvider.Q0()
            if (source != null) {
                viewModel.trackingSubject.c(source)
            }
        }
    }

    /**
     * Builds one list card. The style from itemStyle picks the layout: ordinal 2 makes the card
     * full width and ordinal 0 gives it the group background, while any other or null style gets
     * neither (background 0).
     */
    fun createCardItem(context: Context, item: ElementItem): ElementCardItem {
        val loadTemplateThumbnail = viewModel::loadTemplateItemThumbnail
        val loadMediaThumbnail = viewModel::loadMediaItemThumbnail
        val leftPadding = context.resources.getDimensionPixelSize(R.dimen.keyline_4)
        val style = viewModel.itemStyle(item.itemType)
        val fullWidth = style != null && style.ordinal == 2
        val background = viewModel.itemStyle(item.itemType)
            .let { if (it != null && it.ordinal == 0) R.drawable.element_group_card_item_background else 0 }
        return ElementCardItem(
            loadTemplateThumbnail,
            loadMediaThumbnail,
            item,
            fullWidth,
            backgroundRes = background,
            leftPadding = leftPadding,
            onClick = { _, _, elementItem -> onSearchResultSelected(elementItem.ratios, elementItem.searchResult) },
            favoriteViewModel = viewModel.favoriteViewModel
        ) { state -> viewModel.onItemStateChanged(state, item) }
    }

    /**
     * Uses the same style, padding and background rules as createCardItem, but builds an
     * ElementGroupItem.
     */
    fun createGroupItem(context: Context, item: ElementItem): ElementGroupItem {
        val loadTemplateThumbnail = viewModel::loadTemplateItemThumbnail
        val loadMediaThumbnail = viewModel::loadMediaItemThumbnail
        val leftPadding = context.resources.getDimensionPixelSize(R.dimen.keyline_4)
        val style = viewModel.itemStyle(item.itemType)
        val fullWidth = style != null && style.ordinal == 2
        val background = viewModel.itemStyle(item.itemType)
            .let { if (it != null && it.ordinal == 0) R.drawable.element_group_card_item_background else 0 }
        return ElementGroupItem(
            loadTemplateThumbnail,
            loadMediaThumbnail,
            item,
            fullWidth,
            backgroundRes = background,
            leftPadding = leftPadding,
            onClick = { _, _, elementItem -> onSearchResultSelected(elementItem.ratios, elementItem.searchResult) },
            favoriteViewModel = viewModel.favoriteViewModel
        ) { state -> viewModel.onItemStateChanged(state, item) }
    }

    override fun onAttach(context: Context) {
        // Dependencies are injected before the fragment attaches.
        b.f.z0(this)
        super.onAttach(context)
    }

    /**
     * binding is lateinit, so any use of it before this runs fails with
     * UninitializedPropertyAccessException.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentElementPreviewBinding.inflate(
            inflater,
            container,
            false
        ).also { binding = it }.root
    }

    override fun onStop() {
        super.onStop()
        // Keeps the list scroll position across view recreation.
        viewModel.recyclerViewState = binding.recyclerView.layoutManager?.onSaveInstanceState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        favoriteOffIcon = AnimatedVectorDrawableCompat.create(view.context, R.drawable.ic_favorited_animated_off)
        favoriteOnIcon = AnimatedVectorDrawableCompat.create(view.context, R.drawable.ic_favorited_animated_on)
        disposables.registerLifecycle(this)
        val viewModel = viewModel
        // previewArg must be set before refresh and before the remote-id and favorite lookups
        // below, since all of them read it.
        viewModel.previewArg = args.previewArg
        viewModel.refresh()
        binding.swipeRefresh.setOnRefreshListener { this.viewModel.refresh() }
        // Each element emitted here becomes a navigation action to another preview.
        disposables.addDisposable(this.viewModel.forwardToPreview.subscribe {
            val action = OpenElementPreviewAction(it)
            val navController = findNavController()
            // Navigation happens only if the current destination defines this action;
            // NavController.navigate would otherwise throw, for example after the fragment has
            // already navigated away.
            if (navController.currentDestination?.getAction(action.actionId) != null) navController.navigate(action)
        })
        disposables.addDisposable(this.viewModel.openEditorObservable.subscribe {
            val context = requireContext()
            val intent = Intent(requireContext(), CreateWizardActivity::class.java)
            // CreateWizardActivity reads the remote media data from this extra key, so the key
            // must stay in step with that activity.
            intent.putExtra("keyRemoteMediaData", it)
            context.startActivity(intent)
        })
        val offsetY = ViewHelpers.verticalScrollOffsets(binding.recyclerView)
        val dropShadow = binding.appbarDropshadow
        // The app bar shadow follows the list's vertical scroll offset, and its subscription is
        // released with the view.
        disposables.addDisposable(ViewHelpers.showWhileScrolled(offsetY, dropShadow))
        binding.back.setOnClickListener { requireActivity().onBackPressed() }
        val favoriteButton = binding.favorite
        ViewHelpers.L3(favoriteButton, this.viewModel.favoriteViewModel.isFavoriteEnabled)
        // Uses the same remote-id derivation as the favorite listeners, so the icon reflects the
        // same id that add and remove use.
        val remoteId = when (val previewArg = this.viewModel.previewArg) {
            is ElementPreviewArg.TemplatePreviewArg ->
                previewArg.openTemplateData?.editDocumentInfo?.documentSource?.templateRef?.id
            is ElementPreviewArg.ImagePreviewArg -> previewArg.openImageData?.mediaRef?.id
            is ElementPreviewArg.VideoPreviewArg -> previewArg.openVideoData?.videoRef?.id
        }
        if (remoteId != null) {
            val favoriteViewModel = this.viewModel
            // The favorited state is delivered on the main thread before FavoriteIconConsumer
            // updates the icon.
            val favorited = favoriteViewModel.favoriteViewModel.isFavorited(remoteId).C()
                .observeOn(favoriteViewModel.schedulers.mainThread())
            disposables.addDisposable(favorited.subscribe(FavoriteIconConsumer(this)))
        }
        val recyclerView = binding.recyclerView
        val adapter: GroupAdapter<GroupieViewHolder> = ElementPreviewAdapter()
        // Sections are added in this order, so media items come first, then recommended items,
        // then the loading row at the end.
        adapter.add(mediaSection)
        adapter.add(recommendedSection)
        adapter.add(loadingSection)
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)
        // With the item animator removed, section updates appear without change animations.
        recyclerView.itemAnimator = null
        // Setup that needs the list to be attached is posted, so it runs on a later main-thread
        // pass and not inside onViewCreated.
        recyclerView.post(RecyclerViewSetupRunnable(recyclerView, this))
        disposables.addDisposable(this.viewModel.showEditButtonObservable.subscribe(ShowEditButtonConsumer(this)))
        val context = view.context
        // Recommended items arrive through this subscription and are built into list items with
        // the view's context.
        disposables.addDisposable(this.viewModel.recommendedObservable.subscribe(RecommendedItemsConsumer(this, context)))
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        val parcelable = viewModel.recyclerViewState
        // Nothing is restored on first entry, when onStop has not saved any state yet.
        if (parcelable != null) {
            // The saved scroll position is applied once the list container has been laid out.
            binding.recyclerViewContainer.runOnNextLayout {
                binding.recyclerView.layoutManager?.onRestoreInstanceState(parcelable)
            }
        }
    }
}
