/*
 * Copies everything left in the input stream into the output and closes neither stream.
 */
package app.media2

import java.io.InputStream
import java.io.OutputStream

class CopyStreamAction(private val output: OutputStream) : Function1<InputStream, Unit> {

    override fun invoke(input: InputStream) {
        input.copyTo(output)
    }
}
