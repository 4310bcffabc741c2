/*
 * Pairs a one-time work request with its unique name and existing-work policy.
 */
package app.context

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest

data class UniqueWork(
    val work: OneTimeWorkRequest,
    val uniqueWorkName: String,
    val existingWorkPolicy: ExistingWorkPolicy
)
