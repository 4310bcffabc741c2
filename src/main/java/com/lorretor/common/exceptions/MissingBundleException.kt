package com.lorretor.common.exceptions

/**
 * Thrown when an intent's extras or a saved bundle lack a value the screen cannot start without.
 */
class MissingBundleException : IllegalStateException()
