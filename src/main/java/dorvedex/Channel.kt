/*
 * Holds a channel's id, its inbound subject, and the outbound subscription that the teardown
 * handlers dispose.
 */
package dorvedex

import app.rpc.json.DorveDexMessageJsonData
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.Subject

data class Channel(
    val id: String,
    val inboundStream: Subject<DorveDexMessageJsonData>,
    val outboundDisposable: Disposable
)
