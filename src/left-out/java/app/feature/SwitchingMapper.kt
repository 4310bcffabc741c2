/*
 * Plays two roles with one held value. As an RxJava Function, typeSwitch 0 runs a
 * MaskPipelineFunction on a LayerInfo, 2 runs a DownloadResponseMapper, and any other value runs a
 * UserDetailsCall. As an insets listener, it treats the value as an EditorXLoadingView.
 */
package app.feature

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import app.profile.UserDetailsCall
import com.lorretor.crossplatform.editor.feature.views.EditorXLoadingView
import layers.LayerInfo
import obsalin.DownloadResponseMapper

// typeSwitch selects which kind of object value holds
class SwitchingMapper(
    val value: Any,
    val typeSwitch: Int,
) : io.reactivex.functions.Function<Any, Any?>, OnApplyWindowInsetsListener {
    override fun apply(resourceTypes: Any): Any? = when (typeSwitch) {
        0 -> (value as MaskPipelineFunction).invoke(resourceTypes as LayerInfo)
        2 -> (value as DownloadResponseMapper).invoke(resourceTypes)
        else -> (value as UserDetailsCall).invoke(resourceTypes)
    }

    override fun onApplyWindowInsets(view: View, v: WindowInsetsCompat): WindowInsetsCompat {
        val loadingView = value as EditorXLoadingView
        return v.apply {
            // 519 covers the system bars
            val insets = getInsets(519)
            val toolbar = loadingView.binding.toolbar

            toolbar.updateLayoutParams {
                // The toolbar grows by the top inset: a 56 px toolbar under a 24 px inset becomes
                // 80 px tall. The insets object is returned as received.
                height = loadingView.toolbarHeight + insets.top
            }
        }
    }
}
