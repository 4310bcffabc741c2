package video

import retrofit2.http.GET as f_2
import retrofit2.http.Query as t_2
import com.lorretor.video.dto.VideoProto.FindVideosResponse
import io.reactivex.Single

interface VideoApi {

    /**
     * The query always asks for files and posterframes along with the IDs.
     */
    @f_2("video/?type=IDS&includeFiles=true&includePosterframes=true")
    fun findVideos(
        @t_2("ids") ids: List<String>
    ): Single<FindVideosResponse>
}
