package com.lorretor.filter

/**
 * Thrown when loading a program fails.
 */
class ProgramLoadException(message: String) : Exception(message)
