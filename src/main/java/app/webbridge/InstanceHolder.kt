/*
 * Declares an internal singleton object with no members.
 */
package app.webbridge

internal object InstanceHolder
