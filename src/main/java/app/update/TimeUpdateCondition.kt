/*
 * Reports an update as due once intervalMillis has passed since the stored time; markUpdated
 * stores the current clock time.
 */
package app.update

import common.model.Deadline
import app.clock.Clock

class TimeUpdateCondition(
  private val updateTimeHolder: Deadline,
  private val intervalMillis: Long,
  private val clock: Clock
) : UpdateCondition {

  override fun isUpdateNeeded(): Boolean {
    val lastUpdatedTime = updateTimeHolder.deadlineMillis
    // For example, with a stored time of 1000 and an interval of 500, this is true from 1500 on.
    return clock.currentTimeMillis() - lastUpdatedTime >= intervalMillis
  }

  override fun markUpdated() {
    val currentTime = clock.currentTimeMillis()
    updateTimeHolder.deadlineMillis = currentTime
  }
}
