package com.lorretor.crossplatform.auth.feature.v2

import android.net.Uri
import endpoints.ApiEndPoints
import url.UrlUtils

class SignupUrlBuilder(
    private val apiEndPoints: ApiEndPoints,
    private val urlUtils: UrlUtils,
) {
    /**
     * Returns the builder, not a Uri, so callers can add more query params before calling build();
     * the path is the environment URL followed by "signup".
     */
    fun buildSignupUrl() : Uri.Builder {
        val uriBuilder = Uri.Builder()
            .encodedPath(apiEndPoints.canvaEnvironmentUrl)
            .appendPath("signup")

        urlUtils.appendCommonParams(uriBuilder)

        return uriBuilder
    }
}
