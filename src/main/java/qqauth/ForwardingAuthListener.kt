package qqauth

import org.json.JSONObject

/**
 * Adapts UiListener to QqAuthCallback for result data handled in handleActivityResult; the error
 * object is not passed on.
 */
class ForwardingAuthListener(val delegate: QqAuthCallback) : opensdk.UiListener {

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
