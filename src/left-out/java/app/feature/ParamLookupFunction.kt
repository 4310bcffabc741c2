/*
 * Returns the value that the request holds under the given parameter name.
 */
package app.feature

import app.request.ExportRequest

class ParamLookupFunction(val document: ExportRequest) : (String) -> Any? {
    override fun invoke(paramName: String): Any? {
        return document.param(paramName)
    }
}
