/*
 * Declares the Retrofit endpoint that looks up videos by id, always asking for files and poster
 * frames; Retrofit repeats the ids query parameter once per list element.
 */
package video

import retrofit2.http.GET
import retrofit2.http.Query
import com.lorretor.video.dto.VideoProto.FindVideosResponse
import io.reactivex.Single

interface VideoApi {

    @GET("video/?type=IDS&includeFiles=true&includePosterframes=true")
    fun findVideos(
        @Query("ids") ids: List<String>
    ): Single<FindVideosResponse>
}
