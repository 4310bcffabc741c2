package com.lorretor.crossplatform.checkout.feature

import javax.inject.Inject
import app.webbridge.NativeUrlBuilder

/**
 * Holds only the injected NativeUrlBuilder; no members are declared.
 */
class CheckoutWebUrls @Inject constructor(
    private val webUrlUtils: NativeUrlBuilder,
)
