package com.lorretor.crossplatform.dto

/**
 * A response that carries no fields, so one shared instance serves every call.
 */
object NotifyStrokePersistableResponse
