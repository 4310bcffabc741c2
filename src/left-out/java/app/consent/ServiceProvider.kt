/*
 * For i of zero, wraps the client from a ProviderFactory in a TrackingConsentService; otherwise
 * builds a DefaultDisk on the directory from a StorageDirProvider.
 */
package app.consent

import di.Provider
import dispatchers.DispatchersProvider
import app.storage.DefaultDisk
import java.io.File
import app.media2.StorageDirProvider

public class ServiceProvider(val provider: Provider<*>, val i: Int) : Provider<Any> {

  public override fun `get`(): Any =
      when (i) {
        0 -> TrackingConsentService((provider as ProviderFactory).get() as TrackingConsentClient)
        else -> DefaultDisk((provider as StorageDirProvider).get() as File, DispatchersProvider())
      }
}
