/*
 * JavaScript-callable exec taking service, method and argument strings, returning a string.
 */
package com.lorretor.crossplatform.core.bus

import android.webkit.JavascriptInterface

interface JsExecBridge {

    @JavascriptInterface
    fun exec(
        serviceName: String,
        methodName: String,
        args: String
    ): String
}
