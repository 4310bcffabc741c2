/*
 * Ignores the request and always returns a ParamResult built from ParamStatus.NOT_APPLICABLE.
 */
package app.feature

import app.request.ExportRequest
import app.request.ParamResult
import app.request.ParamStatus

class ConstantResultFunction : (ExportRequest) -> Any? {
    override fun invoke(value: ExportRequest): Any? {
        return ParamResult.Factory.of(ParamStatus.NOT_APPLICABLE)
    }
}
