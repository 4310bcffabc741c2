/*
 * Wraps an activity as a function that returns its ViewModelStore, the store-producer form that
 * ViewModelLazy takes in the settings presenter.
 */
package com.lorretor.crossplatform.settings.feature.v2.presenter

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Supplies the [ViewModelStore] of the given activity.
 */
internal class ActivityViewModelStoreProvider(private val activity: ComponentActivity) :
    () -> ViewModelStore {
  override fun invoke(): ViewModelStore = activity.viewModelStore
}
