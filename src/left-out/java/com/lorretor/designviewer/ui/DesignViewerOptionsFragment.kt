/*
 * Bottom sheet with rename, copy and delete buttons for one document, each forwarding its click to
 * the DocumentViewModel. Copy and delete are shown only when the document role is owner. The view
 * model's event stream is handed to DesignViewerSubscriber for this fragment, and every
 * subscription goes into the base class disposables.
 */
package com.lorretor.designviewer.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.common.ui.image.ButtonIconLoader
import app.core.designviewer.ui.DesignViewerSubscriber
import app.core.designviewer.ui.DocumentViewModel
import app.core.designviewer.ui.databinding.LayoutOptionsMenuBinding
import app.rx.extensions.plusAssign
import com.lorretor.common.feature.base.BaseBottomSheetDialogFragment
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import util.extensions.isOwner
import util.extensions.visible

class DesignViewerOptionsFragment : BaseBottomSheetDialogFragment() {

  /**
   * Must be assigned before the view is created, because onCreateView reads it right away; if it
   * is unset, Kotlin throws UninitializedPropertyAccessException.
   */
  lateinit var viewModel: DocumentViewModel
  private lateinit var binding: LayoutOptionsMenuBinding

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // The view is not attached here, since onCreateView returns it and the fragment framework adds
    // it to the container.
    val view = inflater.inflate(
        R.layout.layout_options_menu, container, false)
    binding = LayoutOptionsMenuBinding.bind(view)
    ButtonIconLoader.setIcon(binding.btnRename, R.drawable.ic_rename)
    ButtonIconLoader.setIcon(binding.btnCopy, R.drawable.ic_copy_black)
    ButtonIconLoader.setIcon(binding.btnDelete, R.drawable.ic_trash)
    binding.btnRename.setOnClickListener {
      viewModel.onRenameButtonClicked()
    }
    // copy is only offered to the owner
    disposables += Observable
        .just(viewModel.documentItem.role.isOwner)
        .subscribe { show -> binding.btnCopy.visible = show }

    binding.btnCopy.setOnClickListener {
      viewModel.onDuplicateButtonClicked()
    }
    // delete is only offered to the owner
    disposables += Observable
        .just(viewModel.documentItem.role.isOwner)
        .subscribe { show -> binding.btnDelete.visible = show }

    binding.btnDelete.setOnClickListener {
      viewModel.onDeleteButtonClicked()
    }

    // Events start arriving only after the buttons are wired, and the subscription lives in the
    // same disposables as the visibility ones.
    disposables += viewModel.events
        .subscribeBy(onNext = DesignViewerSubscriber(this))
    return view
  }

}
