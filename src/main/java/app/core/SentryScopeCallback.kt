package app.core

import app.core.SentryTree.Companion.toSentryLevel
import io.sentry.IScope
import io.sentry.ScopeCallback
import io.sentry.Sentry

/**
 * [SentryTree]'s capture of an error: [throwable] is sent as an event of the level of [priority], in a scope of its own.
 * Written from its caller.
 */
class SentryScopeCallback(
    private val tree: SentryTree,
    private val priority: Int,
    private val throwable: Throwable,
) : ScopeCallback {

  override fun run(scope: IScope) {
    scope.level = priority.toSentryLevel()
    Sentry.captureException(throwable)
  }
}
