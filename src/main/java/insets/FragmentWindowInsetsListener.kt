package insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment

/**
 * Keeps a fragment's root clear of the system bars: their insets become its padding. Written from its caller
 * (EyedropperFragment); the class is in no file of the tree.
 */
class FragmentWindowInsetsListener(private val fragment: Fragment) : OnApplyWindowInsetsListener {
  override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
    view.updatePadding(top = bars.top, bottom = bars.bottom)
    return insets
  }
}
