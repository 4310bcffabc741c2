/*
 * Declares an unchecked exception type that carries no message or cause.
 */
package com.lorretor.common.util

class UnsupportedFileTypeException : RuntimeException()
