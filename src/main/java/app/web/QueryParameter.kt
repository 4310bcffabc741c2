/*
 * One query-string key with an optional value, joined into URLs by WebServer.buildUrl.
 */
package app.web

data class QueryParameter(val key: String, val value: String?)
