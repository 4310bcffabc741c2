/*
 * Builds the signup page address from the site origin, a signup segment and shared parameters.
 */
package com.lorretor.crossplatform.auth.feature.v2

import android.net.Uri
import app.network2.OriginUrls
import app.webbridge.NativeUrlBuilder

internal class SignupUrlBuilder(
    private val apiEndPoints: OriginUrls,
    val urlUtils: NativeUrlBuilder,
) {
    fun buildSignupUrl() : Uri.Builder {
        val uriBuilder = Uri.Builder()
            .encodedPath(apiEndPoints.siteOrigin)
            .appendPath("signup")

        urlUtils.appendCommonParams(uriBuilder)

        // The builder is returned, so callers can still add to it.
        return uriBuilder
    }
}
