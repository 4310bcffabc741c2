/*
 * Maps by index: 0 turns a PermissionsResult into a Completable, and any other index returns a
 * ClientConfig's androidReviewPromptConfig; DatabaseConfigFactory.apply casts these results to
 * CompletableSource and ReviewPromptConfig.
 */
package publish

import com.lorretor.crossplatform.ui.common.plugins.StoragePermissionsException
import com.lorretor.dynamicconfig.dto.ClientConfigProto.ClientConfig
import permissions.PermissionsResult

/**
 * Function whose behaviour is selected by [index].
 */
class ClientConfigMapper(val index: Int) : (Any?) -> Any? {

  override fun invoke(input: Any?): Any? {
    when (index) {
      0 -> {
        val result = input as PermissionsResult
        val completable: io.reactivex.Completable
        // A non-persistent result yields qt.e_2 wrapping a new StoragePermissionsException.
        if (result.persistent) {
          completable = qt.d_2.a
        } else {
          completable = qt.e_2(StoragePermissionsException())
        }
        return completable
      }
      else -> {
        val config = input as ClientConfig
        return config.androidReviewPromptConfig
      }
    }
  }
}
