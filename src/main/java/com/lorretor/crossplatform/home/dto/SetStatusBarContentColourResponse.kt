package com.lorretor.crossplatform.home.dto

/**
 * This response has no fields, so one shared instance serves every reply.
 */
object SetStatusBarContentColourResponse
