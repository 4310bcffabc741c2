package app.storage

import dispatch.DispatchersProvider
import java.io.File

/**
 * Plain FileDisk with no added behaviour.
 */
class DefaultDisk(directory: File, dispatchers: DispatchersProvider) : FileDisk(directory, dispatchers)
