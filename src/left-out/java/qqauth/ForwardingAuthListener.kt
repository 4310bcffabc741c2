package qqauth

import org.json.JSONObject

/**
 * Adapts SDK callbacks to QqAuthCallback and drops the error detail on failure.
 */
class ForwardingAuthListener(val delegate: QqAuthCallback) : ir.b_2 {

    override fun a(response: JSONObject) {
        delegate.onSuccess(response)
    }

    override fun onCancel() {
        delegate.onCancel()
    }

    override fun b(error: ir.d_2) {
        delegate.onError()
    }
}
