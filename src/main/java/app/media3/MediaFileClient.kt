/*
 * Offers downloads both as suspending calls and as RxJava types: load pairs with loadSingle, and
 * loadFile with loadFileCompletable.
 */
package app.media3

import java.io.File

/** Download files using an absolute address. */
interface MediaFileClient {

  suspend fun load(url: String, source: MediaType): Any

  suspend fun loadFile(
      url: String,
      file: File,
      source: MediaType
  )

  fun loadFileCompletable(
      url: String,
      file: File,
      source: MediaType
  ): io.reactivex.Completable

  fun loadSingle(url: String, source: MediaType): io.reactivex.Single<Any>
}
