package common

/** Drops the app config stored on the device, so a start with no signed-in user fetches it anew. */
fun interface ClearAppConfig {
    fun clear()
}
