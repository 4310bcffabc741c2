package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.service.api.CrossplatformService
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.fasterxml.jackson.core.JsonProcessingException
import java.util.concurrent.ExecutionException
import app.pipeline.ValueProvider as ActionPayload
import app.pipeline.CallContext as ServiceContext
import app.pipeline.Processor as ServiceHandler
import app.pipeline.ObjectResultCallback as ServiceResponder

/**
 * Host service for the "AppStore" plugin, which has the single capability "maybePromptReview".
 * This identifier differs from the class name, so callers must use "AppStore".
 */
@SuppressWarnings("Detekt")
abstract class `AppStoreHostServiceClientProto$AppStoreService`(
  options: CrossplatformGeneratedService.Options
) : CrossplatformGeneratedService(options) {
  /**
   * This function returns references to the capabilities that are provided by this service.
   *
   * This function does not have a caching strategy so either consume the result
   * by method chaining or store it for reuse.
   *
   * Returns the capabilities for this service.
   */
  override val capabilities: `AppStoreHostServiceProto$AppStoreCapabilities` get() =
    `AppStoreHostServiceProto$AppStoreCapabilities`("AppStore", "maybePromptReview")

  /**
   * The identifier for the host service.
   */
  override fun serviceIdentifier(): String = "AppStore"

  /**
   * Method used to transform raw capability payloads into the shape
   * that will be used to handle the capability.
   *
   * @param [action] The name of the capability that will be run.
   * @param [argument] The payload that will be able to be transformed to the expected value.
   *
   * @throws [UnknownCapability] if an unknown action is passed in.
   */
  @Throws(JsonProcessingException::class, ExecutionException::class)
  override fun run(
    action: String,
    argument: ActionPayload,
    callback: ServiceResponder,
    context: ServiceContext?
  ) {
    // Only "maybePromptReview" is dispatched. The payload is decoded as MaybePromptReviewRequest,
    // and a decode failure throws before the handler from getMaybePromptReview runs. The handler's
    // response type is Any, so any result shape is passed back.
    when (action) {
      "maybePromptReview" ->
        getMaybePromptReview().process(toModel(argument, `AppStoreProto$MaybePromptReviewRequest`::class.java), callback.asTyped(), null)
      else -> throw CrossplatformService.UnknownCapability(action)
    }
  }

  /**
   * Handler for the maybePromptReview capability.
   */
  abstract fun getMaybePromptReview(): ServiceHandler<`AppStoreProto$MaybePromptReviewRequest`,
      Any>
}
