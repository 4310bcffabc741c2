package app.backpress

import androidx.appcompat.app.AppCompatActivity
import androidx.activity.OnBackPressedCallback

/**
 * Starts disabled because false is passed to the base, so back presses go elsewhere until this
 * callback is enabled.
 */
class FragmentBackCallback(private val activity: AppCompatActivity) : OnBackPressedCallback(false) {
    override fun handleOnBackPressed() {
        // lets the fragment manager handle the back navigation
        activity.supportFragmentManager.popBackStack()
    }
}
