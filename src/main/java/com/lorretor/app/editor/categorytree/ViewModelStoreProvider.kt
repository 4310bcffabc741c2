/*
 * Function object that returns the activity's ViewModelStore on each call, passed to ViewModelLazy
 * as its store producer.
 */
package com.lorretor.app.editor.categorytree

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
