/*
 * Runtime exception with no message or cause.
 */
package com.lorretor.common.util

class DebugOnlyException() : RuntimeException()
