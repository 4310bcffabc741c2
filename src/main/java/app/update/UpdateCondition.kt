/*
 * Contract: ask whether an update is due, then record that it happened.
 */
package app.update

interface UpdateCondition {

  fun isUpdateNeeded(): Boolean

  fun markUpdated()
}
