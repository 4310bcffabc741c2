/*
 * The three outcomes of a QQ login; onError carries no details.
 */
package qqauth

import org.json.JSONObject

interface QqAuthCallback {
    fun onCancel()

    fun onError()

    fun onSuccess(result: JSONObject)
}
