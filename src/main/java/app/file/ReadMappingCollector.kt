/*
 * Maps each collected file to a ReadResult by reading it as base64; any thrown error becomes a
 * result with no data, so later files are still emitted.
 */
package app.file

import kotlinx.coroutines.flow.FlowCollector
import java.io.File

class ReadMappingCollector<T>(
    private val downstream: FlowCollector<Base64FileReader.ReadResult>,
    private val reader: Base64FileReader
) : FlowCollector<File> {
    override suspend fun emit(value: File) {
        val result = try {
            Base64FileReader.ReadResult(value, reader.fileDataToBase64String(value))
        } catch (e: Throwable) {
            Base64FileReader.ReadResult(value)
        }
        downstream.emit(result)
    }
}
