/*
 * Holds generated keys mapped to cloud media URIs, in a ConcurrentHashMap.
 */
package gallery

import android.net.Uri
import java.util.concurrent.ConcurrentHashMap

class CloudMediaTokenStore {
  val cloudMediaKeys = ConcurrentHashMap<String, Uri>()
}
