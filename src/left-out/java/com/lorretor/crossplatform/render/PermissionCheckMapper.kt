/*
 * Turns a permission result into Unit and throws IllegalStateException when it is not granted, so
 * the Rx chain fails.
 */
package com.lorretor.crossplatform.render

import app.permissions.PermissionResult
import io.reactivex.functions.Function

object PermissionCheckMapper : Function<PermissionResult, Unit> {
    override fun apply(value: PermissionResult): Unit {
        if (!value.granted) {
            throw IllegalStateException("Permissions required")
        }
        return Unit
    }
}
