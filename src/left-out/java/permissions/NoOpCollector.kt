/*
 * Drops every logged message and hands out a new empty list on each createList call.
 */
package permissions

import messages.MessageLogger
import providers.ListProvider
import sinks.Sink

internal class NoOpCollector : MessageLogger, ListProvider {

    override fun logMessage(message: String) = Unit

    override fun createList(): MutableList<Sink<Any>> = mutableListOf()

    companion object {
        lateinit var sharedSink: Sink<Any>
    }
}
