/*
 * Checks how the error-code resolver names a composite export failure. It joins, in cause order
 * with a comma and a space, the step of each export exception that carries one, skipping causes of
 * other types and export exceptions without a step. For a composite of plain exceptions it returns
 * null.
 */
package app.video.export

import com.lorretor.video.util.LocalVideoExportException
import io.reactivex.exceptions.CompositeException
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import video.pipeline.LocalVideoExportReason

class VideoExportErrorDetailsTest {
    private fun failed(step: LocalVideoExportReason?) = LocalVideoExportException(step, cause = IOException("boom"))

    @Test
    fun compositeFailureListsTheStepsOfTheCausesThatHaveOne() {
        val e = CompositeException(failed(LocalVideoExportReason.ENCODER), IOException("x"), failed(null), failed(LocalVideoExportReason.EXTRACTOR))
        assertEquals("ENCODER, EXTRACTOR", VideoExportErrorDetails.ErrorCodeResolver.resolveCode(e))
        assertNull(VideoExportErrorDetails.ErrorCodeResolver.resolveCode(CompositeException(IOException("x"), IllegalStateException())))
    }
}
