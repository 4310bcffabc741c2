/*
 * Ignores the requested class and returns whatever the provider yields, so use it only for the
 * single view model type it was built with.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.internal.Provider

class ViewModelFactory<VM : ViewModel>(
  val provider: Provider<VM>,
) : ViewModelProvider.Factory {

  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    return provider.get() as T
  }
}
