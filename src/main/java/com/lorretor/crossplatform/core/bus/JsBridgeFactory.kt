/*
 * Supplies a JsExecBridge through its single no-argument create method.
 */
package com.lorretor.crossplatform.core.bus

interface JsBridgeFactory {
    fun create(): JsExecBridge
}
