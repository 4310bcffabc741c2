/*
 * Serves the four credential calls of CredentialsService: two availability checks handled
 * synchronously by their own handlers, and passkey creation and retrieval passed to the Android
 * Credential Manager. For create and get, the request's JSON is wrapped in a Credential Manager
 * request, started asynchronously against the activity from BaseCrossplatformService, and answered
 * later on the executor through CreateCredentialCallback or GetCredentialCallback. Those callbacks
 * turn the returned Bundle into a success response carrying its JSON, or map the library exception
 * to an error type, so callers receive results as response objects rather than exceptions.
 */
package com.lorretor.crossplatform.common.plugin

import android.content.Context
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CreatePublicKeyCredentialRequest
import androidx.credentials.CredentialManager
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.GetPublicKeyCredentialOption
import androidx.credentials.exceptions.CreateCredentialCancellationException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialInterruptedException
import androidx.credentials.exceptions.CreateCredentialProviderConfigurationException
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.GetCredentialInterruptedException
import androidx.credentials.exceptions.GetCredentialProviderConfigurationException
import androidx.credentials.exceptions.NoCredentialException
import androidx.credentials.exceptions.publickeycredential.CreatePublicKeyCredentialDomException
import androidx.credentials.exceptions.publickeycredential.GetPublicKeyCredentialDomException
import app.bridge2.BaseCrossplatformService
import app.bridge2.BaseCrossplatformService.Options
import app.pipeline.Processor
import app.pipeline.ResultCallback
import com.braze.support.toStringMap
import com.lorretor.crossplatform.dto.CredentialsHostServiceClientProto.CredentialsService
import com.lorretor.crossplatform.dto.CredentialsProto
import com.lorretor.crossplatform.dto.CredentialsProto.CreatePublicKeyCredentialResponse
import com.lorretor.crossplatform.dto.CredentialsProto.CreatePublicKeyCredentialResponse.CreatePublicKeyCredentialErrorResponse
import com.lorretor.crossplatform.dto.CredentialsProto.CreatePublicKeyCredentialResponse.CreatePublicKeyCredentialErrorResponse.CreatePublicKeyCredentialErrorType
import com.lorretor.crossplatform.dto.CredentialsProto.CreatePublicKeyCredentialResponse.CreatePublicKeyCredentialSuccessResponse
import com.lorretor.crossplatform.dto.CredentialsProto.GetPublicKeyCredentialRequest
import com.lorretor.crossplatform.dto.CredentialsProto.GetPublicKeyCredentialResponse
import com.lorretor.crossplatform.dto.CredentialsProto.GetPublicKeyCredentialResponse.GetPublicKeyCredentialErrorResponse
import com.lorretor.crossplatform.dto.CredentialsProto.GetPublicKeyCredentialResponse.GetPublicKeyCredentialErrorResponse.GetPublicKeyCredentialErrorType
import com.lorretor.crossplatform.dto.CredentialsProto.GetPublicKeyCredentialResponse.GetPublicKeyCredentialSuccessResponse
import com.lorretor.crossplatform.dto.CredentialsProto.IsPasskeyAutofillAvailableRequest
import com.lorretor.crossplatform.dto.CredentialsProto.IsPasskeyAutofillAvailableResponse
import com.lorretor.crossplatform.dto.CredentialsProto.IsPublicKeyCredentialAvailableRequest
import com.lorretor.crossplatform.dto.CredentialsProto.IsPublicKeyCredentialAvailableResponse
import featureflags.FlagReader
import java.util.concurrent.ExecutorService

/**
 * Plugin implementation for passkeys.
 */
class PasskeyPlugin(
  private val executorService: ExecutorService,
  context: Context,
  options: Options,
  flags: FlagReader,
) : BaseCrossplatformService(options), CredentialsService {

  /**
   * Created on the first create or get call and reused after; the availability checks never touch
   * it, so they run without building a CredentialManager.
   */
  private val credentialManager = lazy { CredentialManager.create(context) }

  /**
   * Both check handlers are built once per plugin and returned by the overrides below; the
   * autofill one reads the flags passed to the constructor.
   */
  private val isPublicKeyAvailableHandler = IsPublicKeyAvailableHandler()
  private val isPasskeyAutofillHandler = IsPasskeyAutofillAvailableHandler(flags)

  /**
   * Returns as soon as the request is started; the response arrives later on executorService, the
   * call context is ignored and a null cancellation signal leaves no way to cancel it from here.
   */
  private val createPublicKeyHandler =
    Processor<CredentialsProto.CreatePublicKeyCredentialRequest, CreatePublicKeyCredentialResponse> { request, callback, _ ->
      val req = CreatePublicKeyCredentialRequest(request.requestJson)
      credentialManager.value.createCredentialAsync(
        activity,
        req,
        cancellationSignal = null,
        executorService,
        CreateCredentialCallback(callback)
      )
    }

  private val getPublicKeyHandler = Processor<GetPublicKeyCredentialRequest, GetPublicKeyCredentialResponse> { request, callback, _ ->
    val getPublicKeyCredentialOption = GetPublicKeyCredentialOption(request.requestJson)
    // Asks for public key credentials only, with a single option built from the request JSON, and
    // passes the request's preference for immediately available credentials through unchanged.
    val getCredRequest = GetCredentialRequest(listOf(getPublicKeyCredentialOption), preferImmediatelyAvailableCredentials = request.preferImmediatelyAvailableCredentials)
    // Started like creation: asynchronous, not cancellable from here, with results on
    // executorService.
    credentialManager.value.getCredentialAsync(
      activity,
      getCredRequest,
      cancellationSignal = null,
      executorService,
      GetCredentialCallback(callback)
    )
  }

  /**
   * Each getter hands back the same handler instance on every access.
   */
  override val createPublicKeyCredential: Processor<CredentialsProto.CreatePublicKeyCredentialRequest, CreatePublicKeyCredentialResponse>
    get() = createPublicKeyHandler
  override val getPublicKeyCredential: Processor<GetPublicKeyCredentialRequest, GetPublicKeyCredentialResponse>
    get() = getPublicKeyHandler
  override val isPasskeyAutofillAvailable: Processor<IsPasskeyAutofillAvailableRequest, IsPasskeyAutofillAvailableResponse>
    get() = isPasskeyAutofillHandler
  override val isPublicKeyCredentialAvailable: Processor<IsPublicKeyCredentialAvailableRequest, IsPublicKeyCredentialAvailableResponse>
    get() = isPublicKeyAvailableHandler

  /**
   * Bridges one Credential Manager create call to the ResultCallback, so both success and failure
   * reach the caller through onResult with null as the second argument.
   */
  class CreateCredentialCallback(
    val callback: ResultCallback<CreatePublicKeyCredentialResponse>
  ) : CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> {
    override fun onResult(result: CreateCredentialResponse) {
      // The credential JSON is read from the first key of the result data.
      val type = result.data.keySet().first()
      // When the map returned by toStringMap has no entry for that key, json is null and the else
      // branch sends an UNKNOWN error response.
      val json = result.data.toStringMap()[type]
      if (json != null) {
        callback.onResult(CreatePublicKeyCredentialSuccessResponse(json), null)
      } else {
        callback.onResult(CreatePublicKeyCredentialErrorResponse(CreatePublicKeyCredentialErrorType.UNKNOWN, "Unable to get result JSON from CreateCredentialResponse."), null)
      }
    }

    override fun onError(e: CreateCredentialException) {
      // Checked in order, first match wins; for example a CreateCredentialInterruptedException
      // gives INTERRUPTED, and any exception type not listed gives UNKNOWN.
      val errorType = when (e) {
        is CreatePublicKeyCredentialDomException -> CreatePublicKeyCredentialErrorType.DOM
        is CreateCredentialCancellationException -> CreatePublicKeyCredentialErrorType.CANCELLED
        is CreateCredentialInterruptedException -> CreatePublicKeyCredentialErrorType.INTERRUPTED
        is CreateCredentialProviderConfigurationException -> CreatePublicKeyCredentialErrorType.INVALID_CONFIGURATION
        else -> CreatePublicKeyCredentialErrorType.UNKNOWN
      }

      // A null message is sent as an empty string, and the DOM error type is filled only for DOM
      // exceptions, null for all others.
      callback.onResult(CreatePublicKeyCredentialErrorResponse(errorType, errorMessage = e.message ?: "", (e as? CreatePublicKeyCredentialDomException)?.domError?.type), null)
    }
  }

  /**
   * Same bridge as CreateCredentialCallback for retrieval, reading the JSON from the returned
   * credential's data instead of the response itself.
   */
  class GetCredentialCallback(
    val callback: ResultCallback<GetPublicKeyCredentialResponse>
  ) : CredentialManagerCallback<GetCredentialResponse, GetCredentialException> {
    override fun onResult(result: GetCredentialResponse) {
      // The credential JSON is read from the first key of the credential data.
      val publicKeyCredentialDataResult = result.credential.data
      val type = publicKeyCredentialDataResult.keySet().first()
      // As in creation, a missing entry for the first key leads to an UNKNOWN error response.
      val json = publicKeyCredentialDataResult.toStringMap()[type]
      if (json != null) {
        callback.onResult(GetPublicKeyCredentialSuccessResponse(json), null)
      } else {
        callback.onResult(GetPublicKeyCredentialErrorResponse(GetPublicKeyCredentialErrorType.UNKNOWN, "Unable to get result JSON from GetCredentialResponse."), null)
      }
    }

    override fun onError(e: GetCredentialException) {
      // Adds NO_CREDENTIAL for NoCredentialException on top of the mappings used for creation;
      // unlisted exceptions still map to UNKNOWN.
      val errorType = when (e) {
        is GetPublicKeyCredentialDomException -> GetPublicKeyCredentialErrorType.DOM
        is GetCredentialCancellationException -> GetPublicKeyCredentialErrorType.CANCELLED
        is GetCredentialInterruptedException -> GetPublicKeyCredentialErrorType.INTERRUPTED
        is GetCredentialProviderConfigurationException -> GetPublicKeyCredentialErrorType.INVALID_CONFIGURATION
        is NoCredentialException -> GetPublicKeyCredentialErrorType.NO_CREDENTIAL
        else -> GetPublicKeyCredentialErrorType.UNKNOWN
      }

      // Message and DOM error type follow the same rules as in creation: empty string for a null
      // message, DOM type only for DOM exceptions.
      callback.onResult(GetPublicKeyCredentialErrorResponse(errorType, errorMessage = e.message ?: "", (e as? GetPublicKeyCredentialDomException)?.domError?.type), null)
    }
  }
}
