/*
 * Implements VideoApi: the client's get() is wrapped in a Callable and combined with the io and
 * main-thread schedulers into apiSingle, and findVideos runs each request against the API that
 * apiSingle yields.
 */
package video

import scheduling.Schedulers
import com.lorretor.video.dto.VideoProto.FindVideosResponse
import io.reactivex.Single
import gu.a_2
import java.util.concurrent.Callable

internal class VideoApiImpl(
    client: a_2<VideoApi>,
    schedulers: Schedulers
) : VideoApi {

    private val apiSingle: Single<VideoApi> =
        vt.a_2(vt.p_2(Callable { client.get() }))
            .j(schedulers.io())
            .f(schedulers.mainThread())

    override fun findVideos(ids: List<String>): Single<FindVideosResponse> =
        vt.m_2<VideoApi, FindVideosResponse>(apiSingle) { api -> api.findVideos(ids) }
}
