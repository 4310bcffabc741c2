package qqauth

import org.json.JSONObject

/**
 * Same mapping as ForwardingAuthListener; LoginCallable uses it for the login call.
 */
class DelegatingAuthListener(val delegate: QqAuthCallback) : ir.b_2 {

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
