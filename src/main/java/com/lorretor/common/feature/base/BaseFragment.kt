package com.lorretor.common.feature.base

import android.content.Context
import androidx.fragment.app.Fragment
import dagger.android.support.AndroidSupportInjection

/** Base of the app's native fragments: injected on attach; the back hooks return true when they used the press. */
abstract class BaseFragment : Fragment() {

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    open fun onBackPressed(): Boolean = false

    open fun handleOnBackPressed(): Boolean = onBackPressed()
}
