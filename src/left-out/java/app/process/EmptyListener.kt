/*
 * A Listener implementation that declares no members of its own.
 */
package app.process

import t7.Listener

class EmptyListener : Listener
