/*
 * Serves secure storage requests from one app-private SharedPreferences file named secure_storage.
 * Get, set and remove are suspend handlers adapted by wrapSuspend, and each switches to the IO
 * dispatcher before touching preferences. Writes use commit, so a false result can be turned into
 * an IllegalStateException for the caller. The preferences file is opened lazily on first use, and
 * the availability check answers at once without touching storage.
 */
package com.lorretor.crossplatform.common.plugin

import android.content.Context
import android.content.SharedPreferences
import app.bridge2.BaseCrossplatformService
import capabilities.wrapSuspend
import com.lorretor.crossplatform.dto.SecureStorageHostServiceClientProto.SecureStorageService
import com.lorretor.crossplatform.dto.SecureStorageProto.GetSecureStorageItemRequest
import com.lorretor.crossplatform.dto.SecureStorageProto.GetSecureStorageItemResponse
import com.lorretor.crossplatform.dto.SecureStorageProto.IsSecureStorageAvailableRequest
import com.lorretor.crossplatform.dto.SecureStorageProto.IsSecureStorageAvailableResponse
import com.lorretor.crossplatform.dto.SecureStorageProto.RemoveSecureStorageItemRequest
import com.lorretor.crossplatform.dto.SecureStorageProto.RemoveSecureStorageItemResponse
import com.lorretor.crossplatform.dto.SecureStorageProto.SetSecureStorageItemRequest
import com.lorretor.crossplatform.dto.SecureStorageProto.SetSecureStorageItemResponse
import dispatchers.DispatchersProvider
import kotlinx.coroutines.withContext
import app.pipeline.CallContext
import app.pipeline.Processor as Capability
import app.pipeline.ResultCallback

class SecureStorageServiceImpl(
  private val preferencesProvider: PreferencesProvider,
  private val dispatchersProvider: DispatchersProvider,
  options: BaseCrossplatformService.Options
) :
  SecureStorageService,
  BaseCrossplatformService(options) {

  /**
   * Within this class the lazy value is first read only inside the IO-dispatched handlers, so the
   * file is never opened on the caller's thread by these handlers.
   */
  val preferences: SharedPreferences by lazy {
    preferencesProvider.context.getSharedPreferences("secure_storage", Context.MODE_PRIVATE)
  }

  /**
   * Holds only the Context, which is needed just to open the preferences file.
   */
  class PreferencesProvider(val context: Context)

  override val getItem: Capability<GetSecureStorageItemRequest, GetSecureStorageItemResponse> by
    wrapSuspend request@ { request: GetSecureStorageItemRequest, _: CallContext? ->
      withContext(dispatchersProvider.io()) {
        // A missing key yields a response built from null rather than an error.
        return@withContext GetSecureStorageItemResponse.invoke(
          preferences.getString(request.key, null)
        )
      }
    }

  override val setItem: Capability<SetSecureStorageItemRequest, SetSecureStorageItemResponse> by
    wrapSuspend request@ { request: SetSecureStorageItemRequest, _: CallContext? ->
      withContext(dispatchersProvider.io()) {
        preferences.edit().run {
          // commit writes synchronously and reports success, unlike apply, so a failed disk write
          // raises here instead of being lost.
          val success = putString(request.key, request.value).commit()
          if (!success) {
            throw IllegalStateException("Failed to persist secure storage item.")
          }
        }

        // The response type is returned as a single object with no fields, since a successful
        // write has nothing to report.
        return@withContext SetSecureStorageItemResponse
      }
    }

  override val removeItem: Capability<RemoveSecureStorageItemRequest, RemoveSecureStorageItemResponse> by
    wrapSuspend request@ { request: RemoveSecureStorageItemRequest, _: CallContext? ->
      withContext(dispatchersProvider.io()) {
        // Removing a key that is not stored still commits, so success here does not mean that the
        // key existed.
        val success = preferences.edit().remove(request.key).commit()
        if (!success) {
          throw IllegalStateException("Failed to remove secure storage item.")
        }

        return@withContext RemoveSecureStorageItemResponse
      }
    }

  /**
   * Not wrapped like the others: it calls back synchronously on the calling thread and always
   * reports true, without checking the preferences file.
   */
  override val isSecureStorageAvailable: Capability<IsSecureStorageAvailableRequest, IsSecureStorageAvailableResponse> =
    object : Capability<IsSecureStorageAvailableRequest, IsSecureStorageAvailableResponse> {
      override fun process(
        request: IsSecureStorageAvailableRequest,
        callback: ResultCallback<IsSecureStorageAvailableResponse>,
        context: CallContext?
      ) {
        return callback.onResult(IsSecureStorageAvailableResponse.invoke(true), null)
      }
    }
}
