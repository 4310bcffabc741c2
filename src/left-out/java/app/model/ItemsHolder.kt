/*
 * Contract for anything exposing a read-only items value of type b0_2.
 */
package app.model

import kotlin.collections.b0_2

interface ItemsHolder {
    val items: b0_2
}
