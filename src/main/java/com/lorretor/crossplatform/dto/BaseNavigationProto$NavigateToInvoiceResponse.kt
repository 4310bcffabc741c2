package com.lorretor.crossplatform.dto

/**
 * Fieldless response, so one shared object stands for every reply.
 */
object `BaseNavigationProto$NavigateToInvoiceResponse`
