/*
 * Forwards both enrolment calls to a client taken from clientProvider inside scope.async, and each
 * call suspends until that Deferred completes. Because of the lazy delegate, the async starts only
 * on the first call. If get() throws, await rethrows that failure on this call and on every later
 * one.
 */
package app.feature2

import com.lorretor.feature.dto.FeatureProto
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class SafeFeatureEnrolmentClient(
    scope: CoroutineScope,
    clientProvider: Provider<FeatureEnrolmentApi>
) : FeatureEnrolmentApi {
    // The client is created once inside the scope and awaited by every call.
    private val client: Deferred<FeatureEnrolmentApi> by lazy {
        // get() runs in the scope's context, so the scope's dispatcher decides which thread builds
        // the client.
        scope.async { clientProvider.get() }
    }

    override suspend fun getEnrolment(featureGroup: String, principal: String): FeatureProto.GetEnrolmentResponse =
        client.await().getEnrolment(featureGroup, principal)

    override suspend fun createEnrolment(request: FeatureProto.CreateEnrolmentRequest): FeatureProto.CreateEnrolmentResponse =
        client.await().createEnrolment(request)
}
