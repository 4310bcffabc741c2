/*
 * Holds the collaborators for in-app message handling (an analytics tracker, a serializer for
 * InAppMessage, a sensor data handler and a Subject of InAppMessage values) and offers a helper
 * that turns a Completable's outcome into a Result-valued Single.
 */
package com.lorretor.app.editor.inappmessage

import com.lorretor.inappmessage.dto.InAppMessage
import core.shared.editor.app.analytics.AnalyticsTracker
import core.shared.editor.app.sensors.SensorDataHandler
import logging.Logger
import core.shared.serialization.objects.ObjectSerializer
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.Subject

class GeTuiIntentServiceHelper(
  private val analytics: AnalyticsTracker,
  private val objectSerializer: ObjectSerializer<InAppMessage>,
  private val sensorDataHandler: SensorDataHandler,
  private val inAppMessageEvent: Subject<InAppMessage>
) {

  /**
   * Carries no message or cause, so only its type tells what failed.
   */
  class GeTuiMessageDeserializationError : RuntimeException()

  /**
   * Collects subscriptions so that one dispose call can end them together.
   */
  private val disposables = CompositeDisposable()

  companion object {
    /**
     * A single logger shared by every instance and tagged with the simple class name.
     */
    private val logger = Logger(GeTuiIntentServiceHelper::class.java.simpleName)
  }

  /**
   * Turns completion into a value: completing gives Result.success(Unit) and any error gives
   * Result.failure, so the returned Single itself never signals an error.
   */
  fun toResultSingle(completable: Completable): Single<Result<Unit>> =
    completable.toSingleDefault(Result.success(Unit))
      .onErrorReturn { Result.failure(it) }
}
