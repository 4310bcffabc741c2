/*
 * Suspend function taking no arguments; invoking it returns immediately without doing anything.
 */
package admiral.provisioning

class WatchDeviceStateLambda() : suspend () -> Unit {
    override suspend fun invoke() {
    }
}
