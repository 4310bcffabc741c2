/*
 * Supplies the activity's ViewModelStore, reading it afresh on every call rather than once at
 * construction.
 */
package com.lorretor.app.editor.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class HomeActivityViewModelStoreProvider(
  private val activity: ComponentActivity
) : Function0<ViewModelStore> {

  override fun invoke(): ViewModelStore = activity.viewModelStore
}
