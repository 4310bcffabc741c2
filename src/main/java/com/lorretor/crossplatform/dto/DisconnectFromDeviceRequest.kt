package com.lorretor.crossplatform.dto

/**
 * No body for the request.
 */
object DisconnectFromDeviceRequest
