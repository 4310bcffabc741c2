/*
 * Plain value holding the Weibo access token, refresh token and user id.
 */
package weibo

data class WeiboAccessToken(
    val token: String,
    val refreshToken: String,
    val uid: String
)
