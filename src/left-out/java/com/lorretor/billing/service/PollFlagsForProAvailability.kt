package com.lorretor.billing.service

import app.core.flags.Flags
import app.core.flags.api.service.FlagsService
import app.core.rx.retry.pollOnError
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.math.pow

/**
 * Responsible for polling the feature flags for Pro availability.
 *
 * Successful completion of [pollUntilProAvailable] means that the user has Pro.
 *
 * If pro is not available, flags will be polled again with [backoffDelay] between retries
 * until pro is available.
 *
 * An error will be returned if all retry attempts fail.
 */
class PollFlagsForProAvailability(
    private val flags: Flags,
    private val flagsService: FlagsService
) {

    /**
     * Retry n waits 2^n seconds, so retries 0, 1, 2 wait 1, 2 and 4 seconds.
     */
    private val backoffDelay: (retryCount: Int) -> Long = {
        2.0.pow(it.toDouble()).toLong()
    }

    fun pollUntilProAvailable(
        scheduler: Scheduler = Schedulers.computation()
    ): Completable {
        // The first fetch waits one second before starting.
        return Completable
            .complete()
            .delay(1, TimeUnit.SECONDS, scheduler)
            .andThen(
                Completable
                    .defer {
                        // Deferred so each retry invalidates the cache and reads the stack version
                        // afresh.
                        Single
                            .fromCallable {
                                flags.invalidateCache()
                                flags.stackVersion
                            }
                            .flatMapCompletable {
                                flagsService
                                    .rxFlagsForStackVersion(it)
                                    .ignoreElement()
                            }
                    }
                    .andThen(throwWhenNoPro())
                    .pollOnError(3, backoffDelay, TimeUnit.SECONDS, scheduler)
            )
            .andThen(throwWhenNoPro())
    }

    private fun throwWhenNoPro(): Completable = Completable.fromCallable {
        if (!flags.proIsAvailable()) {
            throw ProNotUpdated()
        }
    }

    class ProNotUpdated : RuntimeException()
}
