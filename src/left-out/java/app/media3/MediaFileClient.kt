package app.media3

import java.io.File

/** Download files using an absolute address. */
interface MediaFileClient {

  /**
   * Reads the whole response at the absolute url; the source is attached to timeout errors.
   */
  suspend fun load(url: String, source: AdmiralProvisioningSession): Any

  /**
   * Writes the response body at url into file.
   */
  suspend fun loadFile(
      url: String,
      file: File,
      source: AdmiralProvisioningSession
  )

  fun loadFileCompletable(
      url: String,
      file: File,
      source: AdmiralProvisioningSession
  ): qt.b_2

  fun loadSingle(url: String, source: AdmiralProvisioningSession): io.reactivex.Single<Any>
}
