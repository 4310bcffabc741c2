/*
 * Wraps a Schedulers instance so that it can be passed around as a single value.
 */
package app.video4

import scheduling.Schedulers

class SchedulerHolder(
    val schedulers: Schedulers
)
