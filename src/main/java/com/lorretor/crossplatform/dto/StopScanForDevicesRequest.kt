package com.lorretor.crossplatform.dto

/**
 * Has no fields, so a single shared instance serves every request.
 */
public object StopScanForDevicesRequest
