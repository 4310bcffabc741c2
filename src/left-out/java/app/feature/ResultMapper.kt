/*
 * Casts whatever the ExportStepFunction returns to ExportResult.Success, so any other result
 * throws ClassCastException.
 */
package app.feature

class ResultMapper(val mapper: ExportStepFunction) : io.reactivex.functions.Function<Any, LocalVideoExporter.ExportResult.Success> {
    override fun apply(t: Any): LocalVideoExporter.ExportResult.Success =
        mapper.invoke(t) as LocalVideoExporter.ExportResult.Success
}
