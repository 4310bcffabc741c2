package app.integration

import app.dispatch2.DispatchingSupplier
import storage.FileStorage
import storage.ProcessExitCollectorContinuation
import storage.WebViewUsableChecker

import com.braze.managers.BrazeGeofenceManager
import com.braze.managers.j as j_2
import com.braze.models.Banner
import com.braze.models.a as a_2

import java.io.File
import java.util.ArrayList

import org.json.JSONObject

/**
 * A function that, depending on [kind], either runs one of the Braze helpers on [input]
 * or opens a connection to the file-backed store described by [input].
 */
class TaskFunction(
  private val input: Any,
  private val kind: Int,
) : Function0<Any> {

  /**
   * Runs the work selected by [kind] and returns its result.
   *
   * @return The result of the selected work.
   */
  override fun invoke(): Any = when (kind) {
    0 -> BrazeGeofenceManager.d(input as ArrayList<*>)
    1 -> j_2.b(input as Banner)
    2 -> a_2.b(input as JSONObject)
    else -> {
      // Any other kind value is taken as a store request, so a wrong input type fails here with a
      // ClassCastException.
      val params = (input as ProcessExitCollectorContinuation).storage
      // Canonicalising first makes two paths to the same file produce one key in the active set.
      val file =
        (params.fileProvider() as File).canonicalFile

      // The check and the add run under one lock so two callers cannot both pass the check for the
      // same path.
      synchronized(FileStorage.lock) {
        val absolutePath =
          file.absolutePath

        check(
          !FileStorage.activeFiles.contains(absolutePath),
        ) {
          "There are multiple DataStores active for the same file: $absolutePath. You should " +
            "either maintain your DataStore as a singleton or confirm that there is no two " +
            "DataStore's active on the same file (by confirming that the scope is cancelled)."
        }

        // Registered before the store is built, so a second request for this path fails the check
        // above.
        FileStorage.activeFiles.add(absolutePath)
      }

      WebViewUsableChecker(
        file,
        params.scope,
        params.serializerFactory(file),
        DispatchingSupplier(file, 4),
      )
    }
  }
}
