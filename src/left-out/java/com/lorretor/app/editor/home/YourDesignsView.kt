/*
 * Hosts the designs tab: a DocumentsStreamView inside the stream container, with the empty-state
 * view inserted into the stream's content container. On attach it subscribes to the view model's
 * view, resize and rename events and to the empty-stream flag. It routes these to the selection
 * callback, the activity router, a text input dialog and the empty view's visibility. Refresh
 * requests are passed to the document stream.
 */
package com.lorretor.app.editor.home

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import cn.canva.editor.R
import com.lorretor.common.ui.component.TextInputDialog
import com.lorretor.home.feature.DocumentsStreamView
import com.core.app.editor.databinding.YourDesignsBinding
import com.core.app.editor.home.YourDesignsViewModel
import com.core.common.navigation.routing.ActivityRouter
import com.core.documents.stream.DocumentItem
import com.core.documents.stream.Refreshable
import com.core.shared.editor.launch.EditorLaunchSource.HOME_MENU
import f4.b0.s3
import g.q.b.`b$f`
import io.reactivex.disposables.CompositeDisposable

@SuppressLint("ViewConstructor")
class YourDesignsView(
    parent: ViewGroup,
    val viewModel: YourDesignsViewModel,
    val activityRouter: ActivityRouter,
    val onDocumentSelected: (DocumentItem) -> Unit
) : FrameLayout(parent.context), Refreshable {

    val binding: YourDesignsBinding
    val disposables = CompositeDisposable()
    /**
     * Both child views are created in property initializers, which run before the init block, so
     * they already exist when init adds them.
     */
    val emptyView = YourDesignsEmptyView(this, viewModel.emptyViewModel)
    val documentsStream = DocumentsStreamView(this, viewModel.streamViewModel)

    init {
        this.id = R.id.page_your_designs

        binding = YourDesignsBinding.inflate(LayoutInflater.from(context), this, true)
        binding.streamContainer.addView(documentsStream)
        // Index 0 makes the empty view the first child of the content container.
        documentsStream.binding.contentContainer.addView(emptyView, 0)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        `b$f`.o1(disposables, viewModel.documentEvents.viewDocumentEvents.subscribe {
            onDocumentSelected(it)
        })
        `b$f`.o1(disposables, viewModel.documentEvents.resizeEvents.subscribe {
            activityRouter.s3(context, it, HOME_MENU)
        })
        `b$f`.o1(disposables, viewModel.renameDelegate.renameDialogEvents.subscribe {
            TextInputDialog(context, R.style.LightDialog, it).show()
        })
        // distinctUntilChanged drops repeated values, so visibility is set only when the flag
        // changes; for example, true, true, false sets it twice.
        `b$f`.o1(disposables, viewModel.emptyStreamSubject.distinctUntilChanged().subscribe { isEmpty ->
            emptyView.isVisible = isEmpty
        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposables.d()
    }

    override fun onRefresh() {
        // Refresh is passed straight to the stream view, and the empty view's visibility changes
        // only through emptyStreamSubject.
        documentsStream.onRefresh()
    }
}
