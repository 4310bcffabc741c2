package app.context

import q2.e_2
import q2.n_2

/**
 * Pairs one work request with the unique name and policy used to enqueue it.
 */
data class UniqueWork(
    val request: n_2,
    val uniqueWorkName: String,
    val existingWorkPolicy: e_2
)
