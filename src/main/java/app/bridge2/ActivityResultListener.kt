package app.bridge2

import android.content.Intent

/**
 * Interface to allow a Fragment or Activity to listen for
 * Activity.onActivityResult() calls
 */
fun interface ActivityResultListener {
    /**
     * data is null when the finished activity returned no result Intent.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
