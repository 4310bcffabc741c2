/*
 * Declares a bare exception type with no message or cause.
 */
package com.lorretor.crossplatform.core.plugin

class NotYetImplementedActions : Exception()
