/*
 * Adapts the SDK's UiListener to QqAuthCallback. It passes the JSON response on success and drops
 * the UiError details on error.
 */
package qqauth

import org.json.JSONObject

class DelegatingAuthListener(val delegate: QqAuthCallback) : opensdk.UiListener {

    override fun onComplete(response: JSONObject) {
        delegate.onSuccess(response)
    }

    override fun onCancel() {
        delegate.onCancel()
    }

    override fun onError(error: opensdk.UiError) {
        delegate.onError()
    }
}
