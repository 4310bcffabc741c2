/*
 * Builds the your-designs page by placing a document stream view inside its own layout and an
 * empty-state view beneath that stream's content. While attached, it wires the page's view model
 * events to the outside. Selected documents go to the constructor callback, edit requests open the
 * editor through the activity router, rename requests show a text input dialog, and the
 * empty-stream flag toggles the empty view.
 */
package com.lorretor.app.editor.me

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import cn.canva.editor.R
import com.lorretor.app.editor.home.YourDesignsEmptyView
import com.lorretor.common.ui.component.TextInputDialog
import f4.b0.openEditor
import g.a.c.a.k0.YourDesignsBinding
import g.a.c.a.q0.YourDesignsViewModel
import g.a.k.c1.w.EntryPoint
import g.a.s0.a.RefreshableView
import g.a.s0.a.SelectedDocument
import g.a.v.g.f.ActivityRouter
import g.q.b.plusAssign
import j4.b.c0.CompositeDisposable
import j4.b.d0.Consumer

@SuppressLint("ViewConstructor")
class ChinaYourDesignView(
    parent: ViewGroup,
    private val viewModel: YourDesignsViewModel,
    private val activityRouter: ActivityRouter,
    private val onDocumentSelected: (SelectedDocument) -> Unit
) : FrameLayout(parent.context), RefreshableView {

    private val disposables = CompositeDisposable()

    /**
     * The empty view fills its parent, centred, with a bottom margin equal to the header's height
     * range; for example, a 200 px full height and a 56 px minimum give 144 px.
     */
    private val emptyView = YourDesignsEmptyView(this, viewModel.emptyViewModel).apply {
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            .apply {
                bottomMargin = resources.getDimensionPixelSize(R.dimen.me_header_height) -
                        resources.getDimensionPixelSize(R.dimen.me_header_height_min)
                gravity = Gravity.CENTER
            }
    }

    /**
     * Uses the nested view model from this page's view model; init places it into
     * binding.container.
     */
    private val documentsStreamView = ChinaDocumentsStreamView(this, viewModel.documentsViewModel)

    private val binding: YourDesignsBinding = YourDesignsBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        id = R.id.page_your_designs
        binding.container.addView(documentsStreamView)
        // Index 0 puts the empty view first among the content container's children, so the
        // FrameLayout draws it beneath the list.
        documentsStreamView.binding.contentContainer.addView(emptyView, 0)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        disposables += viewModel.events.selectedDocuments
            .subscribe(Consumer { selectedDocument ->
                onDocumentSelected(selectedDocument)
            })

        disposables += viewModel.events.editDocumentRequests
            .subscribe(Consumer { info ->
                activityRouter.openEditor(context, info, EntryPoint.HOME_MENU)
            })

        disposables += viewModel.renameState.renameRequests
            .subscribe(Consumer { uiModel ->
                TextInputDialog(context, R.style.LightDialog, uiModel).show()
            })

        disposables += viewModel.emptyStream
            .distinctUntilChanged()
            .subscribe(Consumer { emptyStream ->
                emptyView.visibility = if (emptyStream) VISIBLE else GONE
            })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposables.d()
    }

    override fun onRefresh() {
        // Forwards position 0 to the inner stream view's recycler view rather than to this page.
        documentsStreamView.recyclerView.s0(0)
    }
}
