/*
 * Receives the outcome of a Weibo authorization: a token, a failure or a cancellation.
 */
package weibo

interface WeiboAuthCallback {
    fun onSuccess(token: WeiboAccessToken?)
    fun onFailure()
    fun cancel()
}
