package flagvalues

/**
 * Passed to the remote flags service beside [RemoteFlagsFilter]; the service reads no member of it.
 */
class RemoteFlagsGetValue
