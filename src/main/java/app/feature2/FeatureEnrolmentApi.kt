/*
 * Retrofit interface with two suspend calls. A GET looks up one principal's enrolment in a feature
 * group through query parameters, and a POST sends a create request as the body.
 */
package app.feature2

import com.lorretor.feature.dto.FeatureProto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface FeatureEnrolmentApi {

    @GET("features/enrolment")
    suspend fun getEnrolment(
        @Query("featureGroup") featureGroup: String,
        @Query("principal") principal: String
    ): FeatureProto.GetEnrolmentResponse

    @POST("features/enrolments")
    suspend fun createEnrolment(
        @Body request: FeatureProto.CreateEnrolmentRequest
    ): FeatureProto.CreateEnrolmentResponse
}
