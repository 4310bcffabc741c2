package app.touch

import android.view.MotionEvent
import android.view.View
import com.lorretor.crossplatform.editor.feature.views.StylusInput

// Leaves generic motion events, such as hover, unhandled.
class GenericMotionHandler(val owner: StylusInput) : View.OnGenericMotionListener {
    /**
     * Returning false lets the view fall back to its default handling.
     */
    override fun onGenericMotion(view: View, event: MotionEvent): Boolean {
        return false
    }

}
