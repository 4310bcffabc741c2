/*
 * Turns a tap on a menu row into a DesignAction for the options-menu view model. Each branch logs
 * the action at level 4 and emits a new action of the same kind, built from the row's fields, on
 * actionSubject. It then emits on dismissSubject, so listeners see the action before the dismiss
 * signal.
 */
package com.lorretor.app.editor.home

import android.view.View
import shared.app.editor.ui.home.HomeOptionsMenuUiState
import shared.app.editor.ui.home.HomeOptionsMenuViewModel
import shared.app.folder.actions.DesignAction

internal class HomeOptionsMenuFragmentItemClickListener(
  private val fragment: HomeOptionsMenuFragment,
  private val item: HomeOptionsMenuUiState.Item
) : View.OnClickListener {

  override fun onClick(view: View) {
    with(fragment.viewModel) {
      // The action is copied to a local val so the when branches can smart-cast it to each
      // DesignAction subtype.
      val action = item.action
      // An action of a type not listed here is not logged, not forwarded and does not dismiss the
      // menu.
      when (action) {
        is DesignAction.ResizeDesign -> {
          HomeOptionsMenuViewModel.logger.log(4, null, "onResizeDesign(%s)", action.item)
          actionSubject.onNext(DesignAction.ResizeDesign(action.item))
          dismissSubject.onNext(Unit)
        }
        is DesignAction.EditDesign -> {
          HomeOptionsMenuViewModel.logger.log(4, null, "onEdit(%s)", action.item.id)
          actionSubject.onNext(DesignAction.EditDesign(action.item))
          dismissSubject.onNext(Unit)
        }
        is DesignAction.ViewDesign -> {
          HomeOptionsMenuViewModel.logger.log(4, null, "onViewDesign(%s)", action.designId)
          // ViewDesign carries no item, so its five fields are passed across one by one.
          actionSubject.onNext(DesignAction.ViewDesign(action.designId, action.title, action.thumbnail, action.role, action.version))
          dismissSubject.onNext(Unit)
        }
        is DesignAction.RenameDesign -> {
          HomeOptionsMenuViewModel.logger.log(4, null, "onRename(%s)", action.item.id)
          actionSubject.onNext(DesignAction.RenameDesign(action.item))
          dismissSubject.onNext(Unit)
        }
        is DesignAction.CopyDesign -> {
          HomeOptionsMenuViewModel.logger.log(4, null, "onCopy(%s)", action.item.id)
          actionSubject.onNext(DesignAction.CopyDesign(action.item))
          dismissSubject.onNext(Unit)
        }
        is DesignAction.DeleteDesign -> {
          HomeOptionsMenuViewModel.logger.log(4, null, "onDelete(%s)", action.item.id)
          actionSubject.onNext(DesignAction.DeleteDesign(action.item))
          dismissSubject.onNext(Unit)
        }
      }
    }
  }
}
