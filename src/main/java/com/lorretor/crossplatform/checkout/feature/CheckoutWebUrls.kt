package com.lorretor.crossplatform.checkout.feature

import javax.inject.Inject
import app.webbridge.NativeUrlBuilder

/**
 * Holds only the injected NativeUrlBuilder, which the view model builds the page URL with.
 */
class CheckoutWebUrls @Inject constructor(
    val webUrlUtils: NativeUrlBuilder,
)
