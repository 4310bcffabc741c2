/*
 * Wraps a NativeUrlBuilder and exposes it as a public property.
 */
package com.lorretor.crossplatform.generic.feature

import app.webbridge.NativeUrlBuilder

class WebUrlHolder(
    val webUrlUtils: NativeUrlBuilder
)
