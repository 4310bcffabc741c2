/*
 * Holds what remote calls need: a provider of clients, schedulers and origin URLs. One httpClient
 * pipeline is built per instance with the io and main-thread schedulers. Each call to request
 * wraps its request in an ApiRequestFactory that runs against that shared pipeline. ApiResponse
 * models an outcome as Success or Error, and both carry status, body and headers.
 */
package app.crossplatform.editor

import app.errors.ErrorType
import scheduling.Schedulers
import app.network2.OriginUrls
import vt.m_2
import vt.p_2
import xv.b0_2
import xv.u_2
import xv.z_2

class RemoteApiClient(
        val clientProvider: gu.a_2<z_2>,
        val schedulers: Schedulers,
        val apiEndPoints: OriginUrls
) {


    val httpClient = vt.a_2(p_2(MappingFunction2(this))).j(schedulers.io()).f(schedulers.mainThread())

    fun request(request: b0_2): m_2<z_2, Any?> =
            m_2(httpClient, TaggedDelegate(ApiRequestFactory(request, this), 0))

    sealed class ApiResponse {
        abstract val status: Int
        abstract val body: String
        abstract val headers: u_2

        data class Success(
                override val status: Int,
                override val body: String,
                override val headers: u_2
        ) : ApiResponse()

        // Error has the same fields as Success, plus an ErrorType.
        data class Error(
                val errorType: ErrorType,
                override val status: Int,
                override val body: String,
                override val headers: u_2
        ) : ApiResponse()
    }
}
