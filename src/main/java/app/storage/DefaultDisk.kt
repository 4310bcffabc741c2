/*
 * A FileDisk that adds nothing, built from the same directory and dispatchers.
 */
package app.storage

import dispatchers.DispatchersProvider
import java.io.File

class DefaultDisk(directory: File, dispatchers: DispatchersProvider) : FileDisk(directory, dispatchers)
