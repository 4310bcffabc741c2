/*
 * Turns a client into an a0_2 that pairs a DelegatingCallable running the stored request on that
 * client with the API client's mapping adapter and a mapper that closes a Response.
 */
package app.crossplatform.editor

import localexport.DelegatingAdapter
import localexport.MappingFunction
import vt.a0_2
import xv.b0_2
import xv.z_2

class ApiRequestFactory(val request: b0_2,
                        val apiClient: RemoteApiClient)
    : (z_2) -> a0_2<Any?, Any?> {

    override fun invoke(client: z_2): a0_2<Any?, Any?> {
        return a0_2(
                DelegatingCallable(0, client, request),
                DelegatingAdapter(MappingFunction(apiClient), 3),
                ConsumerAdapter(UserOperationMapper(0))
        )
    }
}
