/*
 * Broadcasts page reload or recreate actions to collectors; the one extra buffer slot lets a
 * single tryEmit succeed while collectors are busy.
 */
package com.lorretor.crossplatform.core.bus

import kotlinx.coroutines.flow.MutableSharedFlow

class PageReloadBus {

  val reloadEvents = MutableSharedFlow<PageReloadAction>(extraBufferCapacity = 1)

  sealed class PageReloadAction {
    data class Reload(val activityHashCodeToExclude: Int?) :
      PageReloadAction()
    data object Recreate : PageReloadAction()
  }
}
