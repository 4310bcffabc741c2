/*
 * Handles any throwable by logging it at debug level, showing a short unexpected-error toast and
 * routing home, then returns true.
 */
package app.filedrop

import android.content.Context
import android.widget.Toast
import com.lorretor.common.ui.R

class UnexpectedErrorHandler(
    private val context: Context,
    private val owner: MediaShareHandler,
) : (Throwable) -> Boolean {
    override fun invoke(e: Throwable) = true.also {
        MediaShareHandler.LOG.debug(e)
            Toast.makeText(
                context,
                R.string.all_unexpected_error,
                Toast.LENGTH_SHORT,
            ).show()

            owner.activityRouter.home(context)
        }
}
